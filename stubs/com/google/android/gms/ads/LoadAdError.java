package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): why no ad was loaded.
 * The stand-in fills no ad, so every load ends in NO_FILL.
 */
public class LoadAdError extends AdError {
    public static final LoadAdError NO_FILL = new LoadAdError();
}
