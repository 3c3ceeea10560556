// Stand-in for the Chartboost SDK (ad service, not served here): each call only logs its name and
// location; setDelegate keeps the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {

	private static final String TAG = "Chartboost";
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d(TAG, "startWithAppId " + appId);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		Log.d(TAG, "setDelegate");
		delegate = chartboostDelegate;
	}

	/**
	 * Only logs; the Chartboost SDK would display an interstitial here.
	 */
	public static void showInterstitial(String location) {
		Log.d(TAG, "showInterstitial " + location);
	}

	public static void cacheInterstitial(String location) {
		Log.d(TAG, "cacheInterstitial " + location);
	}

	public static void showMoreApps(String location) {
		Log.d(TAG, "showMoreApps " + location);
	}

	public static void cacheRewardedVideo(String location) {
		Log.d(TAG, "cacheRewardedVideo " + location);
	}
}
