/*
 * Displays one image file, whose path arrives in the "path" intent extra, and lets the user share
 * it. init loads the file with Glide, and the progress bar stays until onResourceReady or
 * onLoadFailed hides it. onClick turns the same path into a FileProvider content URI for an
 * ACTION_SEND chooser that also carries a store link. With no path, nothing is loaded and the
 * share icon does nothing.
 */
package com.solvevia.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvevia.R;
import com.solvevia.adhelper.AdHelper;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.base.BaseActivity;

import java.io.File;

public class ShareImageActivity extends BaseActivity {

    private ShareImageActivity activity;

    private static final String TAG = "ShareImageActivity";
    /**
     * Set once in init and read by onClick; it stays null when the extra is absent.
     */
    private String imgPath = null;
    private ImageView ivBack, ivShare, ivImage;
    private ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_share_image);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backwardAnim(activity);
    }

    @Override
    protected void initContext() {
        activity = this;

    }

    @Override
    protected void bind() {
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        progressBar = findViewById(R.id.progressBar);
        ivImage = findViewById(R.id.iv_image);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        AdHelper.loadAdsBanner(activity,bannerContainer);

        InterstitialAdsHelper.getInstance().loadInterstitial(activity);


    }

    @Override
    protected void init() {

           imgPath = getIntent().getStringExtra("path");
            if(imgPath!=null){
                try {
                    // asBitmap hands the listener a Bitmap; the disk cache is turned off for this
                    // load while the memory cache stays allowed.
                    Glide.with(activity)
                            .asBitmap()
                            .load(new File(imgPath))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // On failure the spinner and the image are hidden and the
                                    // user is told the image could not be loaded.
                                    progressBar.setVisibility(View.GONE);
                                    ivImage.setVisibility(View.GONE);
                                    Toast.makeText(activity, "Image could not be loaded.", Toast.LENGTH_SHORT).show();
                                    // Returning false lets Glide go on with its normal failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false below also lets Glide deliver the bitmap to
                                    // the into(ivImage) target, so the image is set here and again
                                    // by Glide.
                                    ivImage.setImageBitmap(resource);
                                    ivImage.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(ivImage);
                } catch (Exception e) {
                    // An exception while starting the load is only logged; the screen stays open.
                    Log.e(TAG, "init: "+e.getMessage() );
                }
            }
    }

    @Override
    protected void listener() {
        ivBack.setOnClickListener(activity);
        ivShare.setOnClickListener(activity);
        ivImage.setOnClickListener(activity);
    }



    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_share) {
            if (imgPath != null) {
                Uri uri = FileProvider.getUriForFile(ShareImageActivity.this, "com.solvevia.provider", new File(imgPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
                shareIntent.setType("image/jpeg");
                // The share carries both the image stream and a text line with a Play Store link
                // built from the package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome " + getApplicationContext().getResources().getString(R.string.app_name)+ "\n\n" + " https://play.google.com/store/apps/details?id="  + this.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));

            }
        }
    }
}
