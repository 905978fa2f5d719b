// Stand-in for the MobileCore ad SDK, which is not rebuilt here: it shows nothing and logs the
// interstitial it was asked for.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
	}

	public static void showInterstitial(Activity activity, Object listener) {
		Log.i("MobileCore", "no interstitial to show");
	}
}
