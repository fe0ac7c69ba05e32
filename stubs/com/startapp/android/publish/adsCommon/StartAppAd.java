package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK's full-screen ad: there is no ad to draw, so it writes a log line
 * (tag StartAppAd) naming the activity that asked for it.
 */
public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "shown on " + context.getClass().getSimpleName());
    }
}
