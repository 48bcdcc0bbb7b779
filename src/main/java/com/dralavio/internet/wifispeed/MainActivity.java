/*
 * Tapping the button turns Wi-Fi off, shows a horizontal progress dialog and starts a worker
 * thread. The worker adds 10 to the progress each second and shows the next message from a
 * resource array on the UI thread. At 50 it turns Wi-Fi back on. After the loop, a task posted to
 * the main thread turns Wi-Fi off and on again if it is on, closes the dialog, re-enables the
 * button and resets both progress fields. onCreate also loads a banner ad and an interstitial,
 * which is shown as soon as it loads.
 */
package com.dralavio.internet.wifispeed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends SherlockActivity implements OnClickListener {

	private Button booster;
	private int count = 0;
	private String[] strMsgs;
	private Runnable changeMessage;
	private Handler myHandler = new Handler();
	private ProgressDialog progressDialog;
	private int progressStatus = 0;
	/**
	 * Static, so it lives on across activity instances; performTask adds to it and the end-of-run
	 * task sets it back to 0, while beginYourTask does not reset it.
	 */
	private static int myProgress;
	private ImageView imglogo;
	private InterstitialAd interstitial;
	boolean isadshown = false;

	private boolean isNetworkConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		return activeInfo != null;
	}

	public void beginYourTask() {
		// The wifistr array needs at least one entry, because index 0 is read below for the first
		// message.
		strMsgs = getResources().getStringArray(R.array.wifistr);
		count = 0;
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(strMsgs[0]);
		progressDialog.setTitle(getString(R.string.Loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
		progressStatus = 0;
		new Thread(new Runnable() {
			public void run() {
				// Ticks once a second, 10 points per tick, so the loop ends after ten ticks at
				// 100. Wi-Fi comes back on at the fifth tick; the button is re-enabled at the end.
				while (progressStatus < 100) {
					// performTask returns the running total, so the loop ends once myProgress
					// reaches 100 or more.
					progressStatus = performTask();

					progressDialog.setProgress(progressStatus);
					// The exact match hits only because myProgress steps 0, 10, 20, 30, 40, 50
					// from a reset value of 0.
					if (progressStatus == 50) {
						WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
						wifi.setWifiEnabled(true);
					}
					// count is read when this runs on the UI thread, not when it is posted; the
					// length check stops an out-of-range read once the ticks outnumber the
					// messages.
					changeMessage = new Runnable() {
						public void run() {
							if (count < strMsgs.length)
								progressDialog.setMessage(strMsgs[count]);

						}
					};
					runOnUiThread(changeMessage);
					count++;
				}
				// myHandler was created on the main thread when the field was set up, so this runs
				// on the UI thread after the loop.
				myHandler.post(new Runnable() {
					public void run() {
						WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

						// Guarantee WiFi-off/WiFi-on
						if (wifi.isWifiEnabled()) {
							wifi.setWifiEnabled(false);
							wifi.setWifiEnabled(true);
						}
						progressDialog.dismiss();
						booster.setClickable(true);
						progressStatus = 0;
						myProgress = 0;
					}
				});
			}

			// If sleep is interrupted, the add is skipped and the unchanged total is returned, so
			// that pass adds no progress.
			private int performTask() {
				try {
					Thread.sleep(1000);
					myProgress += 10;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return myProgress;
			}
		}).start();
	}

	public void displayInterstitial() {
		// This is called from onAdLoaded, so it is normally true there.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * This must run after setContentView, because findViewById looks up views in the inflated
	 * layout.
	 */
	public void initialize() {
		booster = (Button) findViewById(R.id.wifiBoosterBttn);
		booster.setOnClickListener(this);
		imglogo = (ImageView) findViewById(R.id.logoImg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifiBoosterBttn:
			imglogo.setBackgroundResource(R.drawable.wirless_active);
			// Stays unclickable until the progress loop ends.
			booster.setClickable(false);
			WifiManager wifimgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			// Wi-Fi goes off before the task starts, so the worker can switch it back on at the
			// halfway point.
			wifimgr.setWifiEnabled(false);
			beginYourTask();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.MY_INTERSTITIAL));

		// The same AdRequest built for the banner is reused for the interstitial.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		initialize();
	}

	@Override
	protected void onDestroy() {
		// The worker runs on to turn Wi-Fi back on; its later dismiss then finds no window.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}
}
