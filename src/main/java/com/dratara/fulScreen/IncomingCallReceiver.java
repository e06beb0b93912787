/*
 * Reacts to phone-state broadcasts. For each broadcast with extras, it copies and opens two asset
 * databases and parses the incoming number. When the phone rings, it schedules a full-screen
 * activity for the caller one second later. It also stores in "MyPref" the operator, country,
 * coordinates and state of any prefix row matching the number's leading digits, which the map
 * screen reads. When the phone goes idle, it broadcasts a "closing" action and may open a
 * follow-up dialog depending on the Flag_Check preference.
 */
package com.dratara.fulScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;

public class IncomingCallReceiver extends BroadcastReceiver {

	/**
	 * Static, so the last state seen is shared by every receiver instance.
	 */
	static String state;

	Context context1;
	String countryName;
	Context appContext;
    SqlLiteDbHelper dbHelper;	
    SqliteDbHelperCountry  dbIsd;
	String nationalNumber,prefix,operatorName,stateName,latitude,longitude,iconValue,country_code;
	int counter;
	SharedPreferences pref;SharedPreferences.Editor editor;
	String phonenumber;
	String Flag_Check;
	/**
	 * Built with the looper of the thread that creates the receiver; posted work runs only after
	 * that looper gets control again.
	 */
	Handler callActionHandler = new Handler();
	
	/**
	 * Reads appContext and phonenumber as they are when it runs, one second after posting.
	 */
	Runnable runRingingActivity = new Runnable() {
		
		public void run() {
			
			Intent intentPhoneCall = new Intent(appContext, Background.class);
			intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK is needed because the receiver's context is not an activity.
			intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentPhoneCall.putExtra("number",phonenumber);
			appContext.startActivity(intentPhoneCall);
			
			
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bundle = intent.getExtras();
		appContext=context;
		phonenumber=null;
		if (bundle != null) {
			// Bundle contains all broadcast data.
			// We need the phone number and read state.
			Log.d("event",bundle.toString());
			
				state = bundle.getString("state");
				Log.d("State: ",state);
				context1=context;
				pref=context.getSharedPreferences("MyPref",Context.MODE_PRIVATE);
				
				dbIsd = new SqliteDbHelperCountry(context);
				// Each database is copied from assets before opening; a failed copy is only
				// printed, and opening still goes ahead.
				try {
					dbIsd.CopyDataBaseFromAsset();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				dbIsd.openDataBase();
				dbHelper = new SqlLiteDbHelper(context);
				try {
					dbHelper.CopyDataBaseFromAsset();
				} catch (IOException e) 
				{
					
					e.printStackTrace();
				}
				dbHelper.openDataBase();
			    state = bundle.getString("state");
				String phone_number = bundle.getString("incoming_number");
				PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
				try {
	 
					// Numbers are parsed with Switzerland as the default region. country_code
					// comes from the number, so "+91 ..." gives "91". If parsing fails, as for a
					// withheld number, no prefix can match.
					Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(
							phone_number, "CH");
					long ph_no = parsedNumber.getNationalNumber();
					 country_code=Long.toString(parsedNumber.getCountryCode());
					  nationalNumber = Long.toString(ph_no);
					
				} catch (NumberParseException e) {
					System.err.println("NumberParseException was thrown: " + e.toString());
					nationalNumber = "";
				}
			if(state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING))
			{
				phonenumber=bundle.getString("incoming_number");
				// A delay of 1000 ms comes before the caller screen is shown.
				callActionHandler.postDelayed(runRingingActivity, 1000);
				for (Detail detail : dbHelper.getAllLatLongs()) {

					 // counter ends equal to the prefix length.
					 counter=0;
					 prefix= detail.getId();
					 operatorName=detail.getOperatorname();
					 stateName=detail.getState();
					 latitude=detail.getLat();
					 longitude=detail.getLang();
					 iconValue=detail.getIconval();
					
				for(int i=0;i<prefix.length();i++) 
				{
				counter++;
				}
				

					// A prefix is compared only when the number is longer than it, because j never
					// reaches nationalNumber.length(). For example, prefix "79" against 791234567
					// is checked at j = 2 and matches.
					for (int j = 0; j < nationalNumber.length(); j++) {
						if (j == counter) {
							
							String leadingDigits = nationalNumber.substring(0,
									counter);

							
							if (leadingDigits.equals(prefix)) 
							{
								
								// Every ISD row whose dial code equals country_code writes the
								// same keys, so the last such row sets the country. The break then
								// ends only this prefix's digit loop, so a later matching prefix
								// row overwrites the values again.
								for (IsdCode isd : dbIsd.getAllIsdcodes()) 
								{
										countryName = isd.getId();
										String dialCode = isd.getCountry();
										
										if (country_code.equals(dialCode)) {
											
											editor = pref.edit();
											editor.putString("operator",
													operatorName);
											editor.putString("country", countryName);
											editor.putString("lat", latitude);
											editor.putString("lang",longitude);
											editor.putString("state",stateName);
											editor.commit();
									
										}
								}
									break;
							}
						}
					}
				}
			}
				// Both databases are closed for every state, after the lookup that needs them.
				dbHelper.close();
				dbIsd.close();
				if(state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE))
				{
					Intent closing = new Intent();
					closing.setAction("closing");
					context.sendBroadcast(closing);
					Toast.makeText(context1, "CALL_STATE_IDLE", Toast.LENGTH_LONG).show();
					// Only the exact string "1" opens DialogActivity after the call ends.
					Flag_Check = pref.getString("Flag_Check", null);
					if (Flag_Check != null) {
						if (Flag_Check.equals("1")) {
						Intent afterCall = new Intent(context1, DialogActivity.class);
						afterCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context1.startActivity(afterCall);
						
					}
					}
				}
				
			}
		
	
	}

	@Override
	public IBinder peekService(Context myContext, Intent service) {

		return super.peekService(myContext, service);
	}
}
