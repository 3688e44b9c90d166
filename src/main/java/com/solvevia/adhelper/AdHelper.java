/*
 * Builds a standard-size banner ad for an activity, starts its load and appends it to the given
 * container. The container's visibility then follows the load result through the listener: hidden
 * on failure, shown on success. Each call adds another AdView to the container.
 */
package com.solvevia.adhelper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.solvevia.R;

public class AdHelper {
    public static void loadAdsBanner(Activity activity, final LinearLayout banner_container) {
        AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        // Size and ad unit ID have to be set before loadAd; the unit ID comes from the banner
        // string resource.
        mAdView.setAdUnitId(activity.getResources().getString(R.string.banner));
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
        banner_container.addView(mAdView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("TAG", "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load hides the whole container so it takes no space; a later onAdLoaded
                // makes it visible again.
                banner_container.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("TAG", "onAdOpen: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                banner_container.setVisibility(View.VISIBLE);
            }
        });
    }
}
