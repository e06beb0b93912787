/*
 * Main menu screen. onCreate starts the ad SDK and splash, builds the exit dialog, links three
 * text views to other screens, and restores two checkboxes from the "MyPref" preferences, where
 * "1" means on and a missing key means off. Checkbox clicks write those flags straight back. Back
 * presses show an ad and the exit dialog instead of leaving. Separate helpers register and
 * unregister the three receiver instances for call and SMS broadcasts.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class first_Activity extends Activity {

	CheckBox cb;
	CheckBox cbLocation;
	ImageView t3;
	ToggleButton d1,d2,d3;
	String Flag_Check,Flag_CheckLocation;

	SharedPreferences pref,pref1;
	SharedPreferences.Editor editor,editor1;

	Dialog dialog;
	Button rate,more,exit;
	CharSequence text;

	/**
	 * Listeners build intents from c, because inside an anonymous listener this is the listener
	 * and not the activity.
	 */
	Context c = this;

	/**
	 * Each receiver is created once per activity, because unregisterReceiver must get the same
	 * object that was registered.
	 */
	BroadcastReceiver the_receiver = new IncomingCallReceiver();
	BroadcastReceiver the_receiver1 = new AutoReceiverIncomingCall();
	BroadcastReceiver the_receiver2 = new Incoming_sms();

	// Declare the Ad
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	ImageView tv;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later ad call in this activity runs after this SDK setup.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);

		setContentView(R.layout.first);

		// The dialog is built once here and reused on each back press.
		buildExitDialog();
		findExitDialogButtons();

		final TextView t = (TextView)findViewById(R.id.picset);

		final TextView t1 = (TextView)findViewById(R.id.TextView01);

		TextView t2 = (TextView)findViewById(R.id.theme);

		t3 = (ImageView) findViewById(R.id.map);

		CheckBox cb = (CheckBox) findViewById(R.id.checkBox1);

		CheckBox cbLocation = (CheckBox)findViewById(R.id.locationTracker);

		t.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(c, MainActivity.class);
				startActivity(i);

			}
		});

		t2.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(c, Choosepic.class);
				startActivity(i);

			}
		});

		t1.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each move to the font screen shows an ad and starts loading another.
				startAppAd.showAd();
				startAppAd.loadAd();

				Intent i = new Intent(c, font.class);
				startActivity(i);

			}
		});
		pref = getSharedPreferences("MyPref", MODE_PRIVATE);

		tv = (ImageView)findViewById(R.id.locationTra);

		// The box is checked whenever the key holds any value. "0" would also check it and be
		// rewritten as "1". Writing null removes the key, so a missing key stays missing.
		Flag_CheckLocation = pref.getString("Flag_CheckLocation", null);
		if(Flag_CheckLocation == null) {
			cbLocation.setChecked(false);		
			editor = pref.edit();
			editor.putString("Flag_CheckLocation", null);
			editor.commit();
		} else {
			cbLocation.setChecked(true);		
			editor = pref.edit();
			editor.putString("Flag_CheckLocation", "1");
			editor.commit();       
		}

		Flag_Check = pref.getString("Flag_Check", null);	
		if(Flag_Check == null) {
			cb.setChecked(false);		
			editor = pref.edit();
			editor.putString("Flag_Check", null);
			editor.commit();
		} else {
			cb.setChecked(true);		
			editor = pref.edit();
			editor.putString("Flag_Check", "1");
			editor.commit();       
		}

		// Checking stores "1". Unchecking removes both flags, so the location flag is cleared in
		// storage while its box keeps its look until the screen is rebuilt.
		cb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					editor = pref.edit();
					editor.putString("Flag_Check", "1");
					editor.commit();
					startAppAd.showAd();
					startAppAd.loadAd();
				} else {		
					editor = pref.edit();
					editor.putString("Flag_Check", null);
					editor.putString("Flag_CheckLocation", null);
					editor.commit();
					startAppAd.showAd();
					startAppAd.loadAd();

				}
			}
		});

		// Unlike every other branch here, unchecking this box shows no ad.
		cbLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					editor = pref.edit();
					editor.putString("Flag_CheckLocation", "1");
					editor.commit();
					startAppAd.showAd();
					startAppAd.loadAd();
				} else {		
					editor = pref.edit();
					editor.putString("Flag_CheckLocation", null);
					editor.commit();
				}
			}
		});
	}


	/**
	 * receiver1 gets outgoing-call broadcasts and receiver gets phone-state broadcasts. They are
	 * two registrations, and InccallDeregister undoes both.
	 */
	void InccallRegister()

	{

		IntentFilter aFilter1 = new IntentFilter();
		aFilter1.addAction("android.intent.action.NEW_OUTGOING_CALL");
		registerReceiver(the_receiver1, aFilter1);
		IntentFilter aFilter = new IntentFilter();
		aFilter.addAction("android.intent.action.PHONE_STATE");

		registerReceiver(the_receiver, aFilter);

	}

	/**
	 * Call only after InccallRegister, because unregisterReceiver throws IllegalArgumentException
	 * for a receiver that is not registered.
	 */
	void InccallDeregister()

	{ 
		unregisterReceiver(the_receiver);
		unregisterReceiver(the_receiver1);
	}


	/**
	 * Registers receiver2 for incoming SMS broadcasts. IncmsgDeregister is its counterpart.
	 */
	void IncmsgRegister()

	{

		IntentFilter aFilter = new IntentFilter();
		aFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(the_receiver2, aFilter);

	}

	/**
	 * Same rule as InccallDeregister: it throws if IncmsgRegister has not run first.
	 */
	void IncmsgDeregister()

	{ 
		unregisterReceiver(the_receiver2);
	}


	/**
	 * Back does not close the screen. It shows an ad and the dialog, and only the dialog's exit
	 * button finishes.
	 */
	public void onBackPressed() {

		startAppAd.showAd();
		startAppAd.loadAd();

		dialog.show();
	}

	/**
	 * Must run before findExitDialogButtons, because the dialog and its content view are created
	 * here and the buttons are looked up inside that layout.
	 */
	public void buildExitDialog(){
		dialog = new Dialog(this);
		// requestWindowFeature must run before setContentView. Dropping the title and clearing the
		// background leaves only the layout's own drawing.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog);

		// The buttons can only be found after setContentView, since dialog.findViewById searches
		// the dialog's layout.
		findExitDialogButtons();
		rate.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// ACTION_VIEW opens the fixed URI in whichever app handles it. startActivity
				// throws ActivityNotFoundException if no app does.
				Intent rate = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.fullscreenapp"));
				startActivity(rate);

			}
		});

		more.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				Intent more = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
				startActivity(more);

			}
		});

		exit.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				finish();

			}
		});

	}
	/**
	 * dialog must already exist, so buildExitDialog has to run first or dialog.findViewById throws
	 * NullPointerException.
	 */
	public void findExitDialogButtons(){
		rate=(Button) dialog.findViewById(R.id.rate);
		more=(Button) dialog.findViewById(R.id.more);
		exit=(Button) dialog.findViewById(R.id.exit);
	}

}
