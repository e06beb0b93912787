package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the StartApp ad SDK's ad object: it loads and shows no ad, so the app's screens
 * run on as if the user had closed each one.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void loadAd() {
	}

	/** Returns whether an ad was shown: never, here. */
	public boolean showAd() {
		return false;
	}

	public void onPause() {
	}
}
