/*
 * Shows a static help screen with a back button. It also loads a banner ad into banner_container
 * and preloads an interstitial on the shared InterstitialAdsHelper instance, the same instance
 * HighlightMakerActivity shows from after a save.
 */
package com.solvevia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvevia.R;
import com.solvevia.adhelper.AdHelper;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.base.BaseActivity;

public class HowToUseActivity extends BaseActivity {
    private HowToUseActivity activity;
    private ImageView icHeaderBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_how_to_use);
    }

    @Override
    protected void initContext() {
        this.activity = this;
        FirebaseAnalytics.getInstance(activity);

    }

    @Override
    protected void bind() {
        icHeaderBack = findViewById(R.id.ic_header_back);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        AdHelper.loadAdsBanner(activity,bannerContainer);

        // The interstitial is only loaded here and is not shown on this screen.
        InterstitialAdsHelper.getInstance().loadInterstitial(activity);

    }

    @Override
    protected void init() {

    }

    @Override
    protected void listener() {
        icHeaderBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ic_header_back){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation runs after super.onBackPressed() has already started closing the
        // activity.
        backwardAnim(activity);
    }
}
