/*
 * Hosts a cocos2d-x game in an Android activity and offers public static entry points that show
 * ads, open store pages, confirm exit and save an image. onCreate stores the instance in selfRef
 * and builds a main-thread Handler. The static methods use one or both, so they must not be called
 * before onCreate has run. Static calls move their work to the UI thread through runOnUiThread or
 * the Handler before touching views, dialogs or toasts. AdMob interstitial and banner ads and
 * Chartboost start in onCreate, and listeners reload or re-cache an ad after it is closed.
 */
package com.garrafen.beautywaxsalon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WaxSalon extends Cocos2dxActivity {

	private final static String kADMOB_UNITID = "YOUR_ADMOB_BANNER_UNIT_ID";
	private final static String kADMOB_INTERSTITIAL_UNITID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	private final static String kCB_APP_ID = "";
	private final static String kCB_APP_SIGN = "";

	/**
	 * Message code shared by onKeyBackClicked and onBackPressed, so both paths end in the same
	 * exit dialog.
	 */
	final private static int HANDLER_KEY_BACK = 1;

	/**
	 * Set in onCreate and read by every static entry point, which dereference it without a null
	 * check.
	 */
	static WaxSalon selfRef = null;
	private static Handler _handler = null;

	private final static String TAG = WaxSalon.class.getSimpleName();
	private RelativeLayout _bottomAdLayout = null;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selfRef = this;
		// Created on the main thread, so the Handler runs handleMessage on the UI thread even when
		// a message is sent from another thread.
		_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_KEY_BACK:
					showExitGameConfirmDialog();
					break;
				}
			}
		};

		// Admob
		interstitial = createAndLoadInterstitial();

		// The load was only just requested, so if the ad is not ready yet, this takes the branch
		// that issues another load request instead of showing anything.
		showAd();
		_showAdBanner();

		// Chartboost
		Chartboost.startWithAppId(this, kCB_APP_ID, kCB_APP_SIGN);
		Chartboost.setDelegate(_chartboostDelegate);
	}

	/**
	 * Builds a new InterstitialAd each time and starts loading it; interstitialAdListener calls
	 * this again on close, so a fresh ad replaces the one just shown.
	 */
	private InterstitialAd createAndLoadInterstitial() {
		// Create & Load Interstitial
		InterstitialAd localInterstitial = new InterstitialAd(this);
		localInterstitial
				.setAdUnitId(WaxSalon.kADMOB_INTERSTITIAL_UNITID);
		localInterstitial.setAdListener(interstitialAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		localInterstitial.loadAd(adRequest);
		return localInterstitial;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		return glSurfaceView;
	}

	static {
		// Runs when the class is initialized, so the native library is loaded before any activity
		// code runs.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * Posts to _handler rather than showing the dialog directly, so it can be called from a thread
	 * other than the UI thread.
	 */
	public static void onKeyBackClicked() {
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		_handler.sendMessage(msg);
	}

	private void showExitGameConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher).setTitle("Exit the Game")
				.setMessage("Are you sure?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Kills the current process; System.exit follows as a second way to end
						// it.
						android.os.Process
								.killProcess(android.os.Process.myPid());
						System.exit(1);
					}
				});

		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		_handler.sendMessage(msg);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void showAd() {
		Log.e("===", "showAd");
		selfRef.runOnUiThread(new Runnable() {
			public void run() {
				selfRef.showAdmobInterstitial();
			}
		});
	}

	public static void showMoreApps() {
		selfRef.runOnUiThread(new Runnable() {
			public void run() {
				selfRef.showMore();
			}
		});
	}

	public static void showRate() {
		selfRef.runOnUiThread(new Runnable() {
			public void run() {
				selfRef.showRateApp();
			}
		});
	}

	/**
	 * The first call builds a full-screen overlay that places its child at the bottom centre and
	 * adds a smart banner to it; later calls, finding _bottomAdLayout set, only make the overlay
	 * visible again.
	 */
	private void _showAdBanner() {
		// admob
		RelativeLayout adlayout = _bottomAdLayout;
		if (adlayout == null) {
			// create-layout
			adlayout = new RelativeLayout(this);
			LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.addContentView(adlayout, params);

			// Must be cached before the addView call below, which goes through this field.
			_bottomAdLayout = adlayout;
			adlayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			adlayout.bringToFront();

			AdView bottomAdBanner = new AdView(this);
			bottomAdBanner.setAdUnitId(kADMOB_UNITID);
			bottomAdBanner.setAdSize(AdSize.SMART_BANNER);

			RelativeLayout.LayoutParams admobParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			bottomAdBanner.setLayoutParams(admobParams);
			_bottomAdLayout.addView(bottomAdBanner);
			bottomAdBanner.setAdListener(_bottomAdListener);
			AdRequest adRequest = new AdRequest.Builder().build();
			bottomAdBanner.loadAd(adRequest);
		}
		else {
			adlayout.setVisibility(View.VISIBLE);
		}
	}

	private AdListener _bottomAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			// Re-lays out the overlay once the banner has content, so the wrap-content banner
			// takes its loaded size.
			_bottomAdLayout.requestLayout();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {

		}
	};

	private AdListener interstitialAdListener = new AdListener() {
		@Override
		public void onAdClosed() {
			interstitial = createAndLoadInterstitial();
		}
	};

	public void showCBInterstitial() {
		Chartboost.showInterstitial("Default");
	}

	/**
	 * Shows the ad only when loaded; otherwise it requests a load, so a later call can show it.
	 */
	public void showAdmobInterstitial() {
		// interstitial Ad
		if (interstitial.isLoaded()) {
			Log.e(TAG, "interstitial Loaded");
			interstitial.show();
		} else {
			Log.e(TAG, "interstitial UnLoaded");
			AdRequest interstitialAdRequest = new AdRequest.Builder().build();
			interstitial.loadAd(interstitialAdRequest);
		}
	}

	private ChartboostDelegate _chartboostDelegate = new ChartboostDelegate() {

		@Override
		public void didDismissInterstitial(String location) {
			// Caches a new interstitial for the same location, so the next showInterstitial call
			// there has one ready.
			Chartboost.cacheInterstitial(location);
		}

		@Override
		public void didDismissMoreApps(String location) {
			// Show More Apps after it's been dismissed. This results in one
			// popped after another
			Chartboost.showMoreApps(location);
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			// Caches the next rewarded video for the location that was just dismissed.
			Chartboost.cacheRewardedVideo(location);
		}
	};

	public void showMore() {
		String strDeveloper = "SampleStudio";
		Intent browserIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(String.format(
						"https://play.google.com/store/apps/developer?id=%s",
						strDeveloper)));
		startActivity(browserIntent);
	}

	public void showRateApp() {
		Intent browserIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.example.studioapp"));
		startActivity(browserIntent);
	}

	/**
	 * Decodes fileName from the app's internal files directory and writes it as a PNG into a
	 * folder named after the package in external storage. The file name has a 14-digit timestamp
	 * from year down to second, so two saves in the same second share one name and the later save
	 * overwrites the earlier one. The result is reported by a toast on the UI thread.
	 */
	public static void processFile(String fileName) {
		String packageName = getContext().getPackageName();

		String imageFilePath = getContext().getFilesDir().getPath() + "/"
				+ fileName;
		Log.e("KLT", "imageFilePath = " + imageFilePath);
		Bitmap imageBitmap = BitmapFactory.decodeFile(imageFilePath);
		if (imageBitmap == null) {
			Log.e("KLT", "imageBitmap is NULL");
		}

		String root = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File myDir = new File(root + String.format("/%s", packageName));
		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
				.format(new Date());
		String name = "WaxSalon-" + timeStamp + ".png";
		File file = new File(myDir.getAbsolutePath(), name);

		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		boolean bSuccess = false;
		final String filePath = file.getAbsolutePath();
		try (FileOutputStream filestream = new FileOutputStream(file)) {
			if (imageBitmap == null) {
				Log.e("KLT", "imageBitmap is NULL");
			}

			// PNG is lossless, so the quality value 90 does not change the output.
			imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, filestream);
			try {
				filestream.flush();
				filestream.close();
				// Set only when flush and close both succeed; every other path leaves it false and
				// the file is deleted below.
				bSuccess = true;
			} catch (IOException e) {
				e.printStackTrace();

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (bSuccess) {

			// Toast and scan are posted to the UI thread, since this static method may be called
			// from another thread; the scan makes the new PNG visible to media apps.
			selfRef.runOnUiThread(new Runnable() {
				public void run() {
					
					Toast.makeText(WaxSalon.selfRef, "Image Saved",
							Toast.LENGTH_SHORT).show();
					MediaScannerConnection.scanFile(
							WaxSalon.selfRef,
							new String[] { filePath }, 
							null,
							new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						}
					});

				}
			});

		} else {
			// Removes the empty or partial file left by a failed write before reporting the
			// failure.
			file.delete();
			selfRef.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(WaxSalon.selfRef, "Save Failed",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
