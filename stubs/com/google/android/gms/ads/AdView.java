// Stand-in for Google Mobile Ads' banner view (ad service, not served here): an empty View whose load
// completes later on the main looper, as a network load would, and tells its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		// Always succeeds; the real SDK load can fail and call onAdFailedToLoad.
		new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
	}
}
