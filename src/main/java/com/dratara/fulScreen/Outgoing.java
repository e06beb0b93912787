/*
 * Shows a full-screen caller card for a phone number passed in the launching intent's "phone"
 * extra, and offers a button that ends the call. onCreate reduces that number and every contact
 * number to a national number. It then walks the contacts sorted by display name until one
 * matches. The matching row's position picks a same-numbered picture from a folder under Pictures,
 * and the shared preferences supply the text color, font and fallback background. A receiver
 * registered in onCreate and removed in onDestroy closes the screen when a "closing" broadcast
 * arrives.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Outgoing extends Activity {

	Context context = this;
	String picFolderPath;
	int picIndex;
	String picExtension;
	String picPath, picAltPath;
	/**
	 * One slot per contact row, holding a picture path or null; slot n belongs to the n-th row of
	 * the display-name-sorted contact query.
	 */
	static String[] Path;
	/**
	 * Static, so it outlives a single screen; onCreate resets it before searching so a photo from
	 * an earlier call is not shown again.
	 */
	static String matchedPhotoPath = null;
	BroadcastReceiver the_receiver;

	/**
	 * Sizes Path to l and fills slot n with the path of file n.jpg in the .picFolder folder when
	 * that file exists, otherwise null; for example, with l = 3 and only 1.jpg present, Path
	 * becomes {null, ".../1.jpg", null}.
	 */
	public void initialize_pic_array(int l) {
		Path = new String[l];

		String picFolderPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES)
				+ "/.picFolder/";
		String picExtension = ".jpg";

		for (picIndex = 0; picIndex < l; picIndex++) {

			picPath = picFolderPath + picIndex + picExtension;
			picAltPath = picFolderPath + "_" + picIndex + picExtension;

			File f = new File(picPath);
			if (f.exists())
				Path[picIndex] = picPath;
			else
				Path[picIndex] = null;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.o_going);

		Intent i = getIntent();
		String phone = i.getStringExtra("phone");

		String PREFS_NAME = "prefs";
		SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		


		// removes country code
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			// "CH" is only the default region for numbers written without a country code; for
			// example, "+41441234567" parses to national number 441234567, and so does
			// "0441234567". If parsing fails, phone keeps its raw text.
			Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(phone, "CH");
			long nationalNumber = parsedNumber.getNationalNumber();
			phone = Long.toString(nationalNumber);
		} catch (NumberParseException e) {
			System.err.println("NumberParseException was thrown: "
					+ e.toString());
		}
		final String number = phone;
		// broadcastreceiver handling----------------------
		the_receiver = new ClosingReceiver();
		// ---Register the_receiver with the following intentfilter---
		IntentFilter filter = new IntentFilter("closing");
		// Must be balanced by the unregisterReceiver call in onDestroy, or the receiver would stay
		// registered after the activity is gone.
		registerReceiver(the_receiver, filter);

		// broadcastreceiver handling------------------------------

		ContentResolver cr = this.getContentResolver();
		@SuppressWarnings("deprecation")
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name");
		int l1 = cursor.getCount();

		String contact_no[] = new String[l1];
		String Display_name[] = new String[l1];

		int i1 = 0;
		// Must run with the same count as the cursor, so that Path[i1] lines up with the contact
		// row being read.
		initialize_pic_array(l1);

		String trimmedNumber = "";
		String name = null;
		// clear any photo left from a previous call
		matchedPhotoPath = null;
		while(cursor.moveToNext())
	        {
			

			contact_no[i1] = cursor.getString(cursor.getColumnIndex("data1"));
			
			Log.d("no. " + i1, contact_no[i1]);

			// removes country code
			try {
				// Contact numbers are reduced the same way as the dialed number, so that "+41 44
				// 123 45 67" in contacts equals a dialed "0441234567". An unparsable entry is
				// compared as stored.
				Phonenumber.PhoneNumber parsedNumber = phoneUtil
						.parse(contact_no[i1], "CH");
				long nationalNumber = parsedNumber.getNationalNumber();
				contact_no[i1] = Long.toString(nationalNumber);
			} catch (NumberParseException e) {
				System.err.println("NumberParseException was thrown: "
						+ e.toString());
			}

			Display_name[i1] = cursor
					.getString(cursor.getColumnIndex("display_name"));

			// The first row that matches wins and the loop breaks before i1 advances, so i1 still
			// indexes that row's picture slot and name.
			if (number.equalsIgnoreCase(contact_no[i1])) {
				

				matchedPhotoPath = Path[i1];
				name=Display_name[i1];
				break;
			}
			Log.d("Trimmed no.",trimmedNumber);
			Log.d("*******", contact_no[i1]);
			i1++;
		
			

	        }
		cursor.close();
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.l1);

		ImageView imageView = (ImageView) findViewById(R.id.image5);

		
		TextView mytext1 = (TextView) findViewById(R.id.textView1);
		TextView mytext2 = (TextView) findViewById(R.id.textVie1);

		// Both settings may be absent. A missing or unrecognized color or style leaves the
		// layout's own text appearance.
		String style = pref.getString("style", null);
		String color=pref.getString("color", null);
	
		if ("red".equalsIgnoreCase(color)) {
			
			mytext1.setTextColor(Color.RED);			
			mytext2.setTextColor(Color.RED);
			
		} else if ("green".equalsIgnoreCase(color)) {
		
			mytext1.setTextColor(Color.GREEN);
			mytext2.setTextColor(Color.GREEN);
			
		} else if ("blue".equalsIgnoreCase(color)) {
			
			mytext1.setTextColor(Color.CYAN);
			mytext2.setTextColor(Color.CYAN);
			
		} else if ("white".equalsIgnoreCase(color)) {
			
			mytext1.setTextColor(Color.WHITE);
			mytext2.setTextColor(Color.WHITE);
			
		} else if ("yellow".equalsIgnoreCase(color)) {
			mytext1.setTextColor(Color.YELLOW);
			mytext2.setTextColor(Color.YELLOW);

		}

		if ("1".equalsIgnoreCase(style)) {
			
			// Font files are loaded from the app's assets, so each named file must exist there for
			// its style number.
			Typeface tpFont1 = Typeface.createFromAsset(getAssets(),
					"truelove.ttf");
			mytext1.setTypeface(tpFont1);
			mytext2.setTypeface(tpFont1);
		} else if ("2".equalsIgnoreCase(style)) {
			
			Typeface tpFont2 = Typeface.createFromAsset(getAssets(),
					"bonebastic.otf");
			mytext1.setTypeface(tpFont2);
			mytext2.setTypeface(tpFont2);
		} else if ("3".equalsIgnoreCase(style)) {
			
			Typeface tpFont3 = Typeface.createFromAsset(getAssets(),
					"lighthead.ttf");
			mytext1.setTypeface(tpFont3);
			mytext2.setTypeface(tpFont3);
		} else if ("4".equalsIgnoreCase(style)) {
			
			Typeface tpFont4 = Typeface.createFromAsset(getAssets(),
					"novabold.otf");
			mytext1.setTypeface(tpFont4);
			mytext2.setTypeface(tpFont4);
		}

		// A picture is used only when a contact matched and its numbered file existed. Otherwise
		// the stored background, if any, is applied instead.
		if (matchedPhotoPath != null) {

			Bitmap bmp = BitmapFactory.decodeFile(matchedPhotoPath);
			imageView.setImageBitmap(bmp);
			
			if(name==null)
			{
				// The original "phone" extra is shown here, not the reduced national number used
				// for matching.
				mytext2.setText(i.getStringExtra("phone"));
				
			}
			else
			{
				mytext1.setText(name);
				mytext2.setText(i.getStringExtra("phone"));
				
			}

		} else {
			
			// set styles-----------------------------------------------------------------------
			String backgroundId = pref.getString("ID", null);

			if (backgroundId != null) {
				// No default resource type is passed, so the stored ID has to name its type
				// itself, for example "drawable/name", to resolve.
				int resId = getResources().getIdentifier(backgroundId, null,
						getPackageName());

				Drawable res = getResources().getDrawable(resId);
				imageView.setBackgroundDrawable(res);
			}
			
			// set styles-----------------------------------------------------------------------
			if(name==null)
			{
				mytext2.setText(i.getStringExtra("phone"));
			}
			else
			{
				mytext1.setText(name);
				mytext2.setText(i.getStringExtra("phone"));
			}
		}
		ImageButton end = (ImageButton) findViewById(R.id.imageButton5);
		end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ends the call through the hidden getITelephony and endCall methods found by
				// reflection. If getITelephony is absent or gives no service, the screen just
				// closes.
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Class c = null;
				try {
					// Class.forName on the object's own class name gives the same runtime class,
					// whose declared methods are searched next.
					c = Class.forName(tm.getClass().getName());
				} catch (ClassNotFoundException e) {

					e.printStackTrace();
				}
				Method m = null;
				try {
					m = c.getDeclaredMethod("getITelephony");
				} catch (NoSuchMethodException e) {

					e.printStackTrace();
				}
				if (m == null) {
					finish();
				} else {
					m.setAccessible(true);
					Object telephonyService = null;
					try {
						telephonyService = m.invoke(tm);
					} catch (IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e) {

						e.printStackTrace();
					}
					if (telephonyService == null) {
						finish();
						return;
					}

					try {

						c = Class.forName(telephonyService.getClass().getName());
					} catch (ClassNotFoundException e) {

						e.printStackTrace();
					}

					try {

						m = c.getDeclaredMethod("endCall");
					} catch (NoSuchMethodException e) {

						e.printStackTrace();
					}
					if (m == null) {
						finish();
					} else {

						m.setAccessible(true);
					}

					try {
						// A failure while ending the call is shown as a short toast, and the
						// screen still closes below.
						m.invoke(telephonyService);

					} catch (IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e) {
						Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT)
								.show();

					}

					try {
						// Waits three seconds after ending the call before closing.
						Thread.sleep(3000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					finish();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(the_receiver);
	}

	/**
	 * An inner class, so finish() closes the enclosing Outgoing activity when a broadcast with the
	 * "closing" action arrives.
	 */
	class ClosingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("ClosingReceiver", "ClosingReceiver");
			finish();
		} // end onReceive
	}
}
