/*
 * Robolectric tests of the main screen. On launch, the booster button and logo must be visible,
 * and once queued main-thread work runs, the interstitial must be shown. A boost click must turn
 * Wi-Fi off and back on under a progress dialog and keep the button locked until the dialog
 * closes. Destroying the activity mid-run must also leave things in that final state.
 */
package com.dralavio.internet.wifispeed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsScreenAndInterstitial() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(activity.findViewById(R.id.wifiBoosterBttn).isShown());
		assertTrue(activity.findViewById(R.id.logoImg).isShown());
		// The ad stub finishes loading through a main-looper post, so the looper must be idled
		// before the log line exists. get(0) expects that line to be the first entry under its
		// tag.
		shadowOf(getMainLooper()).idle();
		assertEquals("shown: " + activity.getString(R.string.MY_INTERSTITIAL),
				ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@Test
	public void boostTurnsWifiOffAndBackOnTwice() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		View booster = activity.findViewById(R.id.wifiBoosterBttn);
		booster.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(booster.isClickable());
		assertEquals(R.drawable.wirless_active,
				shadowOf(activity.findViewById(R.id.logoImg).getBackground()).getCreatedFromResId());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.Loading), shadowOf(dialog).getTitle());
		assertEquals(activity.getResources().getStringArray(R.array.wifistr)[0],
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Wi-Fi must already be back on once progress reaches 60, yet the button stays unclickable
		// until the dialog goes away.
		waitFor(() -> dialog.getProgress() >= 60);
		assertTrue(wifi.isWifiEnabled());
		assertFalse(booster.isClickable());
		waitFor(() -> !dialog.isShowing());
		assertTrue(booster.isClickable());
		assertTrue(wifi.isWifiEnabled());

		booster.performClick();
		ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> again.getProgress() > 0);
		// The first nonzero progress seen on the second run must be exactly 10, so a repeat boost
		// restarts its count.
		assertEquals(10, again.getProgress());
		// Tearing down mid-run must close the dialog at once and still leave the button clickable
		// afterwards.
		controller.pause().stop().destroy();
		assertFalse(again.isShowing());
		waitFor(booster::isClickable);
	}

	/**
	 * Polls up to 300 times with 50 ms sleeps, about 15 seconds, and idles the main looper on each
	 * pass so work posted to it can run. The final assert fails the test on timeout.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
