package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner's size.
 */
public final class AdSize {
    /**
     * Unlike the SDK's 320 by 50 banner, this size has no width or height.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
