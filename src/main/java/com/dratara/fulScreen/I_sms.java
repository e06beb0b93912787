/*
 * Shows an incoming text message full-screen. It reads the first row of the SMS inbox, reduces the
 * sender to a national number and scans the phone contacts, sorted by display name, for one whose
 * reduced number the sender contains. A match supplies the caption name and a picture from the
 * shared pictures folder; that picture's file name is the contact's position in the sorted list.
 * Without a picture, a drawable named in preferences is used instead. Text colour and font come
 * from the "prefs" preferences, and tapping the message text opens an SMS compose screen to the
 * raw sender and closes this one.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;

public class I_sms extends Activity {
  final Context context = this;

	String sms;
	String  sender,senderNumber;
	/**
	 * Loop index for initialize_pic_array; when the loop ends it equals the slot count.
	 */
	int picIndex;
	String folderPath,jpgExtension,picFilePath,altPicFilePath;
	static String matchedPicPath=null;
	
  /**
   * One slot per contact position, holding the path of <index>.jpg in the pictures folder when
   * that file exists, else null.
   */
  String[] Path;
	
	/**
	 * Rebuilds Path with l slots by checking each index against the folder. For example, l = 3
	 * with only 1.jpg present gives {null, ".../.picFolder/1.jpg", null}. It must run before the
	 * contact loop reads Path[j].
	 */
	public  void initialize_pic_array(int l)
	 {
		 Path = new String[l];
		 folderPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString()+"/.picFolder/";
		 jpgExtension=".jpg";
			
			picIndex=0;
			while(picIndex<l)
			{
				picFilePath=folderPath+picIndex+jpgExtension;
				altPicFilePath=folderPath+"_"+picIndex+jpgExtension;
				File f= new File(picFilePath);
				if(f.exists())
				{
					Path[picIndex]=picFilePath;
					
				}
				else
				{
					Path[picIndex]=null;
					
				}
				picIndex++;
			}
	 }
	 
	 
   @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    setContentView(R.layout.sms_inc);
	    
	    Uri uriSms = Uri.parse("content://sms/inbox");
	    Intent intent = getIntent();
	    
	    final String prefsName = "prefs";
		final SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	    Cursor c = getContentResolver().query(uriSms, null,null,null,null);

	    String s= "Columns";

	    // Only the first row is read, taken in the provider's default order since no sort is
	    // passed. Column 2 is used as the sender number here and below.
	    c.moveToFirst();

	     sms = s + "From :" + c.getString(2) + " : " + c.getString(11) + "\n" ;
	     sender = c.getString(2);
	     // Kept final for the click listener below, so later reassignments of sender do not reach
	     // the reply.
	     final String replyNumber = sender;
	     String sent = intent.getStringExtra("sent");
	     
	     	Cursor contact_Cursor = getContentResolver().query(
	    			Phone.CONTENT_URI, null, null, null, Phone.DISPLAY_NAME);
	       
			
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		        
			  try {
				  
		      // Region "CH" applies to numbers written without a country code: "+41791234567" and
		      // "0791234567" both give 791234567. On a parse failure, sender keeps its raw text.
		      Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(sender, "CH");
		      
		      long nationalNumber=parsedNumber.getNationalNumber();
		      
		      sender= Long.toString(nationalNumber);
		      
		      
		    } catch (NumberParseException e) {
		      System.err.println("NumberParseException was thrown: " + e.toString());}
			// senderNumber is used for contact matching.
			senderNumber=sender;		
			int j = 0;
	  		// The arrays are sized by contact count so index j matches Path[j] from
	  		// initialize_pic_array.
	  		final int l = contact_Cursor.getCount();
	  		String[] contact_no = new String[l];
	  		String[] name = new String[l];
	  		
	  		String matchedName=null;
	  		initialize_pic_array(l);
	  		// clear any picture left from a previous message
	  		matchedPicPath = null;
	  		String num="";
			while (contact_Cursor.moveToNext()) 
			{
				
				contact_no[j] = contact_Cursor.getString(contact_Cursor
						.getColumnIndex(Phone.NUMBER));
				name[j] = contact_Cursor.getString(contact_Cursor
						.getColumnIndex(Phone.DISPLAY_NAME));
				Log.d("no. " + j, contact_no[j]);
				try {
					 
				      // Contact numbers are reduced the same way, so both sides of the contains
				      // test are plain digits; "079 123 45 67" becomes 791234567.
				      Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(contact_no[j], "CH");
				      
				      long nationalNumber=parsedNumber.getNationalNumber();
				      
				      contact_no[j]= Long.toString(nationalNumber);
				    } catch (NumberParseException e) {
				      System.err.println("NumberParseException was thrown: " + e.toString());}
				
				
				
				// The sender's national number must contain the contact's number
				if (senderNumber.contains(contact_no[j])) {
					// The first contact in name order wins. Because the test is contains, a
					// shorter contact number inside a longer sender also matches, as 1234567
					// inside 791234567.
					matchedPicPath = Path[j];
					matchedName=name[j];
					break;
				}
				Log.d("Trimmed no.", num);
				Log.d("*******", contact_no[j]);
				// j advances only for unmatched rows, so it stays equal to the cursor position
				// that indexes Path and the picture file names.
				j++;
			}
			contact_Cursor.close();
	       RelativeLayout layout;
			layout=(RelativeLayout)findViewById(R.id.l1);

	        ImageView imageView = (ImageView)findViewById(R.id.imageView1);
	     
	        
			  // A matched contact without a picture file also leaves matchedPicPath null and falls
			  // through to the preference drawable.
			  if(matchedPicPath!=null)
			  {
				  Bitmap b1=BitmapFactory.decodeFile(matchedPicPath);
				  imageView.setImageBitmap(b1);
			  }
			  else
			  {
			  // With a null type argument, getIdentifier needs the stored ID to carry its own
			  // type, as in "drawable/name". The result becomes the view background, not its
			  // image.
			  String id = pref.getString("ID", null);
				if (id != null) {
					int resImg = getResources().
							getIdentifier(id, null, getPackageName());
					Drawable resImageDrawables = getResources().getDrawable(resImg);
					imageView.setBackgroundDrawable(resImageDrawables);
				}
			  }

			  TextView top=(TextView)findViewById(R.id.textView7);
			  TextView text=(TextView)findViewById(R.id.textView8);
			  TextView bott=(TextView)findViewById(R.id.textView9);
			  if(matchedName!=null)
			  {
				  top.setText(matchedName);
			  }
			  
			  text.setText(sent);
			  // Shows the raw sender column, not the reduced number; the inbox cursor is closed
			  // only after this last read.
			  bott.setText(c.getString(2));
			  c.close();
			
			  
			  String style = pref.getString("style", null);
			  String col = pref.getString("color", null);
				// A missing or unknown colour keeps the layout's colours, and "blue" is drawn as
				// cyan.
				if("red".equalsIgnoreCase(col))
				{
					bott.setTextColor(Color.RED);
					text.setTextColor(Color.RED);
					top.setTextColor(Color.RED);
				}else if("green".equalsIgnoreCase(col))
				{
					bott.setTextColor(Color.GREEN);
					text.setTextColor(Color.GREEN);
					top.setTextColor(Color.GREEN);
				}
				else if("blue".equalsIgnoreCase(col))
				{
					bott.setTextColor(Color.CYAN);
					text.setTextColor(Color.CYAN);
					top.setTextColor(Color.CYAN);
				}
				else if("white".equalsIgnoreCase(col))
				{
					bott.setTextColor(Color.WHITE);
					text.setTextColor(Color.WHITE);
					top.setTextColor(Color.WHITE);
				}
				else if("yellow".equalsIgnoreCase(col))
				{
					bott.setTextColor(Color.YELLOW);
					text.setTextColor(Color.YELLOW);
					top.setTextColor(Color.YELLOW);
				}
				
				// Styles "1" to "4" load a font file from assets for all three views; any other
				// value keeps the default typeface.
				if("1".equalsIgnoreCase(style))
				{
					Typeface tf = Typeface.createFromAsset(getAssets(), "truelove.ttf");
					bott.setTypeface(tf);
					text.setTypeface(tf);
					top.setTypeface(tf);
				}
				else if("2".equalsIgnoreCase(style))
				{
					Typeface tf = Typeface.createFromAsset(getAssets(), "bonebastic.otf");
					bott.setTypeface(tf);
					top.setTypeface(tf);
					text.setTypeface(tf);
				}
				else if("3".equalsIgnoreCase(style))
				{
					Typeface tf = Typeface
							.createFromAsset(getAssets(), "lighthead.ttf");		
					bott.setTypeface(tf);
					top.setTypeface(tf);
					text.setTypeface(tf);
				}
				else if("4".equalsIgnoreCase(style))
				{
					Typeface tf = Typeface
							.createFromAsset(getAssets(), "novabold.otf");	
					bott.setTypeface(tf);
					top.setTypeface(tf);
					text.setTypeface(tf);
				}
		
		text.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v) {
	            
               // Replies go to the sender's number as received. Finishing here keeps this
               // full-screen view from staying behind the compose screen.
               String uri = "smsto:" + replyNumber;
               Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
               intent.putExtra("sms_body", "");     
               intent.putExtra("compose_mode", true);
             
               startActivity(intent);
               I_sms.this.finish(); 
                
	        }
	    });
 }
}
