/*
 * Full-screen screen shown for a call. It is filled from static fields of Background (photo path,
 * number and contact name) and styled from the "prefs" keys "ID", "color" and "style". onCreate
 * registers ClosingReceiver for the "closing" broadcast and onDestroy unregisters it, so a sender
 * can close the screen from outside. One button tries to end the call through reflection and then
 * waits for IncomingCallReceiver.state to report "IDLE". The other button opens the contacts
 * picker.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class callpicked extends Activity {
	
	/**
	 * Keeps a reference to this activity for use in the click listeners.
	 */
	Context context=this;
	boolean x=false;
	BroadcastReceiver the_receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.c_picked);
		final 	ImageView im = (ImageView) findViewById(R.id.image2);
		
	
		// These statics are read once here, so later changes to them do not update the screen.
		String imagePath=Background.matchedPhotoPath;
		String incomingNumber=Background.incomingNumber;
		String contactName=Background.name;
		String PREFS_NAME = "prefs";
		
		SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 the_receiver = new ClosingReceiver();		
        IntentFilter intentFilter = new IntentFilter("closing");
        registerReceiver(the_receiver, intentFilter);
		final TextView name= (TextView) findViewById(R.id.textView1);
		final TextView number= (TextView) findViewById(R.id.textView2);
		// A matched photo takes priority, and the saved background is used only when there is
		// none. In all four branches the number is shown, and the name only when it is non-null.
		if(imagePath!=null) {
			 Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
             im.setImageBitmap(bitmap); 
             if(contactName==null) {  
            	 number.setText(incomingNumber);
             }
             else {
            	 name.setText(contactName);
            	 number.setText(incomingNumber);
             
            
             }
     		
		}
		else {	
		
    	 
		// "ID" holds a resource name. Because defType is null, the stored name must carry its
		// type, e.g. "drawable/entry". getIdentifier returns 0 when nothing matches.
		String backgroundId = pref.getString("ID", null);	
		if(backgroundId!=null) {
		 	int id = getResources().getIdentifier(backgroundId, null, getPackageName());
			Drawable dr=getResources().getDrawable(id);
		 	im.setBackgroundDrawable(dr);
		 	}
        
        if(contactName==null) {
        	
            number.setText(incomingNumber);           
        }
        else {
        	name.setText(contactName);
        	number.setText(incomingNumber);   
            
        }
        
		}
		
		String s = pref.getString("style", null);
		String c = pref.getString("color", null);
		// The colour test ignores case, so "Red" and "RED" both give Color.RED. "blue" maps to
		// cyan, and any other value or null keeps the layout's colour.
		if("red".equalsIgnoreCase(c))
        { 
            name.setTextColor(Color.RED);
            number.setTextColor(Color.RED);
           }
        else if("green".equalsIgnoreCase(c))
        { 
            name.setTextColor(Color.GREEN);
            number.setTextColor(Color.GREEN);
           }
        else if("blue".equalsIgnoreCase(c))
        { 
            name.setTextColor(Color.CYAN);
            number.setTextColor(Color.CYAN);
           }
        else if("white".equalsIgnoreCase(c))
        { 
            name.setTextColor(Color.WHITE);
            number.setTextColor(Color.WHITE);
           }
        else if("yellow".equalsIgnoreCase(c))
        { 
            name.setTextColor(Color.YELLOW);
            number.setTextColor(Color.YELLOW);
           }
   // Styles "1" to "4" each load one font file from assets. Any other value or null keeps the
   // default typeface.
   if( "1".equalsIgnoreCase(s)) {
			
			Typeface font = Typeface.createFromAsset(getAssets(),"truelove.ttf");
			name.setTypeface(font);
			number.setTypeface(font);
			 
 }
			else if("2".equalsIgnoreCase(s)) {
				Typeface font = Typeface.createFromAsset(getAssets(),"bonebastic.otf");
				name.setTypeface(font);
				number.setTypeface(font);
}
			
		else if("3".equalsIgnoreCase(s)) {
  
		Typeface font = Typeface.createFromAsset(getAssets(),"lighthead.ttf");
		name.setTypeface(font);
		number.setTypeface(font);
				
			 
		
     }       else if("4".equalsIgnoreCase(s)) {
		Typeface font = Typeface.createFromAsset(getAssets(),"novabold.otf");
		name.setTypeface(font);
		number.setTypeface(font);
			
		 
	
 }
		
		
		
		ImageButton i=(ImageButton) findViewById(R.id.imageButton2);
		i.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// End the call through the hidden ITelephony interface via reflection. Without it,
				// the screen just closes.
				TelephonyManager tel=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Two steps: get the ITelephony object from TelephonyManager, then call its
				// endCall. If either the lookup method or the service object comes back null, the
				// screen finishes at once.
				Class c = null;
				try {
					c = Class.forName(tel.getClass().getName());
				} catch (ClassNotFoundException e1) {
					
					e1.printStackTrace();
				}
				Method m = null;
				try {
					m = c.getDeclaredMethod("getITelephony");
				} catch (NoSuchMethodException e1) {
					
					e1.printStackTrace();
				}
				if (m == null) {
					finish();
					return;
				}
				m.setAccessible(true);
				Object telephonyService = null;
				try {
					telephonyService = m.invoke(tel);
				} catch (IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e1) {
					
					e1.printStackTrace();
				}
				if (telephonyService == null) {
					finish();
					return;
				}
				
				try {
					c = Class.forName(telephonyService.getClass().getName());
				} catch (ClassNotFoundException e1) {
					
					e1.printStackTrace();
				}
				try {
					m = c.getDeclaredMethod("endCall");
				} catch (NoSuchMethodException e1) {
				
					e1.printStackTrace();
				}
				m.setAccessible(true);
				try {
					// Exceptions from endCall are swallowed, so whether the screen closes then
					// rests only on the delayed state check below.
					m.invoke(telephonyService);
				} catch (IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e1) {
					
				}
				// Checks one second later, leaving the UI thread free so the call state can
				// change first. The screen closes only once IncomingCallReceiver.state reads
				// "IDLE". Otherwise it stays open.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Runs once only. If the state is not yet "IDLE" after 1000 ms, nothing
						// re-checks it.
						if(IncomingCallReceiver.state == "IDLE") { 
							finish();
						}
					}
				}, 1000);
			
			
		}
		});
		
		
		ImageButton i2=(ImageButton) findViewById(R.id.imag2);
		i2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				  // Opens the system contact picker. startActivity returns no result, so the
				  // chosen contact is not read back here.
				  Intent i1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			       startActivity(i1);
			
		}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver in onCreate. Without it the receiver would outlive the
		// activity.
		unregisterReceiver(the_receiver);
	}

	/**
	 * An inner class, so onReceive can call this activity's finish(). Any "closing" broadcast ends
	 * the screen.
	 */
	class ClosingReceiver extends BroadcastReceiver
	{

	    @Override
	    public void onReceive(Context c, Intent intent) 
	    {
	    	
	    	Log.e("ClosingReceiver", "ClosingReceiver");
	    	finish();
	                
	    } 
	     
	}
}
