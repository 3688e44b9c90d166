/*
 * Loads and shows full-screen interstitial ads through one shared instance. loadInterstitial fills
 * googleInterstitialAd asynchronously and attaches the content callback. showInterstitial stores
 * the caller's listener in mListener and then either shows the ad or reports a dismissal at once.
 * The shared fields link the two: the callback clears the ad and calls whichever listener
 * mListener holds when it fires. Nothing here reloads after use, so callers must call
 * loadInterstitial again before the next show.
 */
package com.solvevia.adhelper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solvevia.R;

/**
 * Process-wide holder of at most one loaded interstitial. showInterstitial always ends in a
 * listener call: immediately when nothing is loaded, or after the shown ad is dismissed or fails
 * to show.
 */
public class InterstitialAdsHelper {
    public InterstitialAd googleInterstitialAd;
    public InterstitialDismissListener mListener;
    private static final String TAG = "InterstitialAdsHelper";
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static InterstitialAdsHelper interstitialAdsHelper;

    public static InterstitialAdsHelper getInstance() {
        if (interstitialAdsHelper == null) {
            interstitialAdsHelper = new InterstitialAdsHelper();
        }
        return interstitialAdsHelper;
    }

    private InterstitialAdsHelper() {
    }

    public void loadInterstitial(final Context context) {

            // No request is made while an ad is already held, so a loaded ad is kept rather than
            // replaced.
            if (googleInterstitialAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                // The ad unit ID comes from the inter string resource, and the callback runs once
                // the asynchronous load finishes.
                InterstitialAd.load(context, context.getResources().getString(R.string.inter), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // googleInterstitialAd stays null until an ad is loaded.
                            googleInterstitialAd = interstitialAd;
                        googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A show failure drops the ad and lets the caller go on, as a
                                // dismissal does.
                                googleInterstitialAd = null;
                                if (mListener != null)
                                    mListener.onInterstitialDismissed("google");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.e(TAG, "onAdShowedFullScreenContent: ");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Clearing the reference makes the next show call go straight to
                                // the listener until loadInterstitial gets a new ad.
                                googleInterstitialAd = null;
                                if (mListener != null)
                                    mListener.onInterstitialDismissed("google");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the holder stays empty, and no retry is made here.
                        googleInterstitialAd = null;

                    }

                });
            }

    }

    public void showInterstitial(Activity activity, InterstitialDismissListener listener) {

        // The listener is stored before the branch so that the content callback, which fires
        // later, reports to this caller; a later call replaces it.
        mListener = listener;

        if (googleInterstitialAd == null) {
            if (mListener != null)
                mListener.onInterstitialDismissed("google");
        } else {
            googleInterstitialAd.show(activity);
        }
    }


    public interface InterstitialDismissListener {
        /**
         * Every call in this class passes "google" as ad_type.
         */
        public void onInterstitialDismissed(String ad_type);
    }
}
