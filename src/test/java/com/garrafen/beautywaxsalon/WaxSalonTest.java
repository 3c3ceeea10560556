/*
 * Drives the WaxSalon activity under Robolectric and checks what it visibly does: its view tree,
 * its dialogs, the intents it starts, its toasts, the files it saves and the log lines written by
 * the stubbed Chartboost and ad classes. Each test builds a fresh activity with launch() and then
 * calls the activity's static entry points, which act on that activity without being handed it.
 * Work posted to the main looper, such as the stub ad loads, only runs when a test idles the
 * looper, so where the idle calls sit decides what each assertion sees.
 */
package com.garrafen.beautywaxsalon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WaxSalonTest {

	/**
	 * setup() runs create, start and resume, so the Cocos2dxActivity stub's onCreate has already
	 * set the content view when this returns.
	 */
	private static WaxSalon launch() {
		return Robolectric.buildActivity(WaxSalon.class).setup().get();
	}

	/**
	 * Keeps only the message text, in the order it was logged, so a test can compare a tag's log
	 * with one expected list.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startShowsGlViewWithBannerPinnedToBottomCentre() {
		ViewGroup content = launch().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// Index 1 means the ad layer was added to the content after the GL view and so sits above
		// it.
		RelativeLayout adLayer = (RelativeLayout) content.getChildAt(1);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adLayer.getGravity());
		assertTrue(adLayer.getChildAt(0) instanceof AdView);
	}

	@Test
	public void chartboostStartsWithDelegateThatCachesAndShowsAgain() {
		launch().showCBInterstitial();
		// The Chartboost stub has no getter, so the delegate WaxSalon registered is read from its
		// private static field.
		ChartboostDelegate delegate = ReflectionHelpers.getStaticField(Chartboost.class, "delegate");
		delegate.didDismissInterstitial("Default");
		delegate.didDismissRewardedVideo("Default");
		delegate.didDismissMoreApps("Default");
		// The first three entries come from launch and showCBInterstitial; each later entry is the
		// Chartboost call that one dismiss callback made, in the order the callbacks were fired
		// above.
		assertEquals(List.of("startWithAppId ", "setDelegate", "showInterstitial Default",
				"cacheInterstitial Default", "cacheRewardedVideo Default", "showMoreApps Default"),
				logs("Chartboost"));
	}

	@Test
	public void backAndGameBackAskBeforeExitAndNoKeepsTheGame() {
		WaxSalon activity = launch();
		activity.onBackPressed();
		// Runs anything the back handling posted to the main looper, so the dialog exists before
		// it is read.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game", shadowOf(dialog).getTitle().toString());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The static path the game uses must build a new dialog rather than reuse the dismissed
		// one, which assertNotSame checks.
		WaxSalon.onKeyBackClicked();
		shadowOf(getMainLooper()).idle();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void showAdShowsALoadedInterstitialAndReloadsAnUnloadedOne() {
		launch();
		shadowOf(getMainLooper()).idle();
		WaxSalon.showAd();
		// Runs the posted work, including the InterstitialAd stub's load, before showAd is called
		// again, so the second call finds a different ad state.
		shadowOf(getMainLooper()).idle();
		WaxSalon.showAd();
		assertEquals(List.of("interstitial UnLoaded", "interstitial Loaded", "interstitial Loaded"),
				logs("WaxSalon"));
	}

	@Test
	public void moreAppsAndRateOpenTheStorePages() {
		ShadowActivity activity = shadowOf(launch());
		WaxSalon.showMoreApps();
		// getNextStartedActivity removes intents in the order they were started, so more and rate
		// cannot be swapped.
		Intent more = activity.getNextStartedActivity();
		WaxSalon.showRate();
		Intent rate = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"), more.getData());
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.studioapp"),
				rate.getData());
	}

	@Test
	public void processFileSavesTheImageAsPngOrToastsFailure() throws Exception {
		WaxSalon activity = launch();
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "shot.png"))) {
			// A 3-by-2 PNG in the app's files directory; processFile is given only the name, so it
			// has to resolve it against that directory.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WaxSalon.processFile("shot.png");
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "com.garrafen.beautywaxsalon")
				.listFiles();
		// Exactly one file shows that a single save writes one image and nothing else into that
		// folder.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("WaxSalon-\\d{14}\\.png"));
		// A width of 3 shows that the saved file decodes back to the same bitmap and is not just a
		// new name.
		assertEquals(3, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		// The saved path must also have been handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

		// A name with no file behind it must end in the failure toast.
		WaxSalon.processFile("missing.png");
		assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
	}
}
