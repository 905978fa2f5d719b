/*
 * Start screen of the app. On creation it requests a full-screen ad that is shown as soon as it
 * loads, falls back to a MobileCore interstitial if loading fails, and adds a banner that loads
 * only with a network connection. Its buttons open CreatePage, a share sheet, a store developer
 * page and three store listings of promoted apps, and the back key opens RecommendedAppsActivity
 * in its place. The activity is its own InterstitialAdListener, so the ad callbacks below drive
 * the interstitial.
 */
package com.valbezo.birthday.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mobilcore.MobileCore;

public class HomePage extends Activity implements InterstitialAdListener {
	TextView select_main_btn;
	TextView share_app;
	TextView recomm_apps;
	private AlphaAnimation buttonClickeffect;
	LinearLayout app1_truckgame_99apps, app2_fingerlovescanner_99apps,
			app3_musicplayer_99apps;
	
	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	/**
	 * Creates a new interstitial on each call and registers this activity as its listener, so
	 * onAdLoaded or onError runs once the request finishes.
	 */
	private void loadInterstitialAdFB() {
		interstitialAd_fb = new com.facebook.ads.InterstitialAd(
				getApplicationContext(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}
	public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
	AdView adViewFB;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_pg);
		loadInterstitialAdFB();
		adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
		RelativeLayout fb_ad = (RelativeLayout) findViewById(R.id.fb_add1);
		fb_ad.addView(adViewFB);
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, hence the null check before
		// isConnected; without a connection the banner container is hidden.
		if (nf != null && nf.isConnected() == true) {
			adViewFB.loadAd();
		} else {
			fb_ad.setVisibility(View.GONE);
		}
		// Fades the tapped button from full to one-fifth opacity as click feedback; all three text
		// buttons reuse this same instance.
		buttonClickeffect = new AlphaAnimation(1f, 0.2f);
		select_main_btn = (TextView) findViewById(R.id.btnflashid);
		share_app = (TextView) findViewById(R.id.share_app_id);
		recomm_apps = (TextView) findViewById(R.id.btn_recom_id);

		// Promoted apps
		app1_truckgame_99apps = (LinearLayout) findViewById(R.id.layot_s1);
		app2_fingerlovescanner_99apps = (LinearLayout) findViewById(R.id.layot_s2);
		app3_musicplayer_99apps = (LinearLayout) findViewById(R.id.layot_s3);

		// One animation object is shared by the three tiles, so they zoom together.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		app1_truckgame_99apps.setAnimation(animation);
		app2_fingerlovescanner_99apps.setAnimation(animation);
		app3_musicplayer_99apps.setAnimation(animation);

		select_main_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				Intent in = new Intent(getApplicationContext(),
						CreatePage.class);
				startActivity(in);
			}
		});
		share_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				Intent s = new Intent(Intent.ACTION_SEND);
				// Any text type lets the chooser offer every app that accepts shared text; the
				// text is the app name followed by a store link built from the package name.
				s.setType("text/*");
				s.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
				s.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+"\n"+"https://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(s, "share"));
			}
		});

		recomm_apps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClickeffect);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));

				startActivity(intent);
			}
		});
		app1_truckgame_99apps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.example.drivemonstertruck"));
				startActivity(intent);

			}
		});

		app2_fingerlovescanner_99apps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.fingerscan.lovecalculator"));
				startActivity(intent);

			}
		});

		app3_musicplayer_99apps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.musicplayerpro"));
				startActivity(intent);

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back goes to RecommendedAppsActivity and closes this screen rather than simply leaving.
		startActivity(new Intent(getApplicationContext(),
				RecommendedAppsActivity.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Fall back to a MobileCore interstitial when the Facebook one fails
	     MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
			MobileCore.showInterstitial(this, null);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Shown immediately on load, so the ad appears right after the screen opens if the request
		// is fast.
		interstitialAd_fb.show();

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	protected void onDestroy() {
		// Destroys both ads along with the activity; the null checks cover fields that onCreate
		// never reached.
		if (interstitialAd_fb != null) {
			interstitialAd_fb.destroy();
		}
		
		if (adViewFB != null) {
			adViewFB.destroy();
		}
		super.onDestroy();
	}
}
