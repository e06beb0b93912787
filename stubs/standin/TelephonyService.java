package standin;

import com.android.internal.telephony.ITelephony;

/**
 * Stand-in for the phone's telephony service, the object that TelephonyManager's hidden
 * getITelephony() hands out. There is no radio here: endCall() only counts the calls that it
 * was asked to end. Tests hand it to the app through a TelephonyManager shadow.
 */
public class TelephonyService extends ITelephony.Default {

	public int ended;

	public boolean endCall() {
		ended++;
		return true;
	}
}
