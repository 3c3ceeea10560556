// Stand-in for the Chartboost SDK's delegate (ad service, not served here): the callbacks WaxSalon
// overrides, doing nothing unless overridden.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

	public void didDismissInterstitial(String location) {
	}

	public void didDismissMoreApps(String location) {
	}

	public void didDismissRewardedVideo(String location) {
	}
}
