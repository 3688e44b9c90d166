/*
 * Shows the image files saved in the Statics.FULL_IMAGE_PATH folder as a two-column grid with a
 * banner ad. setData reads the folder once, during init, and either fills myPhotos and sets the
 * adapter or shows the empty-state text. Tapping a tile shows an interstitial, then opens
 * ShareImageActivity with that file's absolute path under "path".
 */
package com.solvevia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvevia.R;
import com.solvevia.adapters.MyPhotosAdapter;
import com.solvevia.adhelper.AdHelper;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.base.BaseActivity;
import com.solvevia.support.Statics;
import com.solvevia.utils.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyWorkActivity extends BaseActivity {

    private MyWorkActivity activity;
    private TextView tvNoPhoto;
    private ImageView ivBack;
    private RecyclerView rcvCreations;

    /**
     * Backs the grid; the click lambda indexes it by adapter position, so it has to stay in step
     * with what the adapter shows.
     */
    private final ArrayList<File> myPhotos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_my_work);

    }

    @Override
    protected void initContext() {
        activity = this;
        FirebaseAnalytics.getInstance(this);

    }

    @Override
    protected void bind() {
        tvNoPhoto = findViewById(R.id.iv_noPhoto);
        ivBack = findViewById(R.id.iv_back);
        rcvCreations = findViewById(R.id.rcv_creations);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        AdHelper.loadAdsBanner(activity, bannerContainer);

        InterstitialAdsHelper.getInstance().loadInterstitial(activity);

    }

    @Override
    protected void init() {

        rcvCreations.addItemDecoration(new GridSpacingItemDecoration(2, 8, true));
        rcvCreations.setLayoutManager(new GridLayoutManager(activity, 2));
        rcvCreations.setNestedScrollingEnabled(false);


        setData();

    }

    @Override
    protected void listener() {
        ivBack.setOnClickListener(activity);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backwardAnim(activity);
    }

    private void setData() {
        File file = new File(Statics.FULL_IMAGE_PATH);
        myPhotos.clear();

        if (file.exists()) {
            // The suffix match is case-sensitive: photo.jpg is listed, but PHOTO.JPG is not.
            File[] files = file.listFiles((dir, name) -> name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            // listFiles returns null when the path is not a readable directory
            if (files != null && files.length > 0) {
                rcvCreations.setVisibility(View.VISIBLE);
                tvNoPhoto.setVisibility(View.GONE);
                Collections.addAll(myPhotos, files);
                // Reverse natural order of File, which compares path names as text: img_2.png
                // comes before img_10.png because '2' sorts above '1'.
                Collections.sort(myPhotos, Collections.reverseOrder());

                MyPhotosAdapter myPhotosAdapter = new MyPhotosAdapter(this, myPhotos, (v, position) -> {

                            // The share screen opens only inside the interstitial callback, using
                            // the file at the tapped position.
                            InterstitialAdsHelper.getInstance().showInterstitial(activity, result -> {
                                Log.e("TAG", "loadInterstitial: type" + result);
                                InterstitialAdsHelper.getInstance().googleInterstitialAd = null;
                                Intent intent = new Intent(activity, ShareImageActivity.class);
                                intent.putExtra("path", myPhotos.get(position).getAbsolutePath());
                                startActivity(intent);
                                forwardAnim(activity);
                            });


                        }

                );
                rcvCreations.setAdapter(myPhotosAdapter);


            } else {
                // The same empty state is shown when the folder holds no matching files or cannot
                // be listed.
                myPhotos.clear();
                rcvCreations.setVisibility(View.GONE);
                tvNoPhoto.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing folder is created, and the empty state is shown because it cannot hold any
            // images yet.
            file.mkdirs();
            myPhotos.clear();
            rcvCreations.setVisibility(View.GONE);
            tvNoPhoto.setVisibility(View.VISIBLE);
        }
    }

}
