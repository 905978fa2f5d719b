// Stand-in for Google Mobile Ads, which is not rebuilt here: ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
