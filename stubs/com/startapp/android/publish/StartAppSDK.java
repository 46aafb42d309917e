package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it keeps the calls the screens make
 * and does nothing.
 */
public class StartAppSDK {

	public static void init(Context context, String accountId, String appId, boolean returnAds) {
	}
}
