/*
 * Hub screen with two tiles: one opens MainActivity to add a reminder and the other opens Show. On
 * creation it adds a banner that loads only when a network is connected, and it requests an
 * interstitial that is displayed as soon as it loads. Dialog brings it back with CLEAR_TOP and the
 * "finishstatus" extra, which closes it along with the screens that flag clears above it.
 */
package com.valbezo.birthday.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CreatePage extends Activity{
	
	AdRequest adRequest;
	InterstitialAd mInterstitialAd;
	LinearLayout create;
	LinearLayout show;
	public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
	AdView adViewFB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_page);
		adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
		RelativeLayout fb_ad =(RelativeLayout)findViewById(R.id.fb_add2);
		fb_ad.addView(adViewFB);
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, hence the null check; without a
		// connection the empty banner area is hidden rather than left blank.
		if (nf != null && nf.isConnected() == true) {
			adViewFB.loadAd();
		} else {
			fb_ad.setVisibility(View.GONE);
		}
		adRequest=new AdRequest.Builder().build();
		final String AD_UNIT_ID="YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
		mInterstitialAd=new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AD_UNIT_ID);
		mInterstitialAd.loadAd(adRequest);
		// The listener shows the ad the moment it finishes loading, with no user action.
		mInterstitialAd.setAdListener(new AdListener() { 
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mInterstitialAd.show();
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			boolean isActivityToBeFinish = getIntent().getExtras().getBoolean("finishstatus");
			if(isActivityToBeFinish == true)
			{
				// finish only schedules the close, so the rest of onCreate still runs.
				finish();
			}
			
		}
		
		create=(LinearLayout)findViewById(R.id.buttona);
		show=(LinearLayout)findViewById(R.id.buttonb);
		create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			}
		});
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Show.class));
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		if (adViewFB != null) {
			adViewFB.destroy();
		}
		super.onDestroy();
	}

}
