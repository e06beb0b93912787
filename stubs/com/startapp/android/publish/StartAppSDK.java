package com.startapp.android.publish;

import android.app.Activity;

/**
 * Stand-in for the StartApp ad SDK's entry point: the ad service is not reachable here, so
 * initialising does nothing and no ad is ever shown.
 */
public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
