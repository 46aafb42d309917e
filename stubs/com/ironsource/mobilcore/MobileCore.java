package com.ironsource.mobilcore;

import android.app.Activity;

/**
 * Stand-in for the MobileCore ad SDK, which is not rebuilt here: its calls do nothing and no
 * interstitial is shown.
 */
public class MobileCore {

	public enum LOG_TYPE { DEBUG }

	public enum AD_UNITS { INTERSTITIAL }

	public static void init(Activity activity, String hash, LOG_TYPE logType, AD_UNITS adUnit) {
	}

	public static void showInterstitial(Activity activity, Object callback) {
	}
}
