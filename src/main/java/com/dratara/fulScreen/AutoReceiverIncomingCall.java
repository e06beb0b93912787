/*
 * Starts the Outgoing screen one second after each broadcast it receives, passing along the phone
 * number the broadcast carried. onReceive saves the context and number into fields and then posts
 * a Runnable, which reads those fields only when it runs.
 */
package com.dratara.fulScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class AutoReceiverIncomingCall extends BroadcastReceiver {
    /**
     * Set by onReceive and read later by runOutgoingActivity; it must be filled before the delayed
     * Runnable runs.
     */
    Context context;

    String phoneNumber;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this receiver, so the
     * Runnable runs on that thread.
     */
    Handler callActionHandler = new Handler();
    Runnable runOutgoingActivity = new Runnable(){
        @Override
        public void run() {
            Intent intentPhoneCall = new Intent(context, Outgoing.class);
            intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because the activity is started from a receiver's Context, not
            // from an Activity.
            intentPhoneCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // May be null if the broadcast had no EXTRA_PHONE_NUMBER; Outgoing then receives a
            // null "phone" extra.
            intentPhoneCall.putExtra("phone", phoneNumber);
            context.startActivity(intentPhoneCall);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        phoneNumber=intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        Log.d(AutoReceiverIncomingCall.class.getSimpleName(), intent.toString()+", call to: "+phoneNumber);
        // Waits 1000 ms before opening Outgoing.
        callActionHandler.postDelayed(runOutgoingActivity,1000);
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
