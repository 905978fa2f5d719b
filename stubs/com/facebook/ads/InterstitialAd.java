// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reachable, so every load ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onError(this, new AdError());
		}
	}

	public boolean show() {
		return false;
	}

	public void destroy() {
	}
}
