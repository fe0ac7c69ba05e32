package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener: the one callback that the app uses.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
