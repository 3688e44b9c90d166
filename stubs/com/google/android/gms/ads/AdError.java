package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): why an ad failed.
 */
public class AdError {
}
