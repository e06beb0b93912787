package com.dratara.fulScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * On SMS_RECEIVED, reads the message text from the intent's PDUs and opens I_sms after one second
 * with that text as "sent".
 */
public class Incoming_sms extends BroadcastReceiver {
	Context context;

	String sent;

	Handler callActionHandler = new Handler();

	Runnable runSmsActivity = new Runnable() {
		@Override
		public void run() {
			Intent intentSms = new Intent(context, I_sms.class);
			intentSms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentSms.putExtra("sent", sent);
			context.startActivity(intentSms);
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// A long message arrives as several PDUs, one part each.
		StringBuilder text = new StringBuilder();
		for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			text.append(part.getMessageBody());
		}
		sent = text.toString();
		callActionHandler.postDelayed(runSmsActivity, 1000);
	}
}
