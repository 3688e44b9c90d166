/*
 * Shows every item of one category in a four-column grid, with the category name as the title and
 * a banner ad. The category arrives as a JSON string extra, which Gson turns back into a
 * MainCategoryModel for the adapter. bind starts the banner and interstitial loads using the
 * activity set in initContext, so initContext must run first.
 */
package com.solvevia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solvevia.R;
import com.solvevia.adapters.AllItemsAdapter;
import com.solvevia.adhelper.AdHelper;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.base.BaseActivity;
import com.solvevia.model.MainCategoryModel;
import com.solvevia.utils.GridSpacingItemDecoration;

public class AllItemsActivity extends BaseActivity {

    public AllItemsActivity activity;
    private TextView categoryName;
    public RecyclerView rcvSubItems;
    public AllItemsAdapter adapter;
    private ImageView icHeaderBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_all_items);


    }


    /**
     * Back, from the system or the header arrow, also plays the reverse transition after the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backwardAnim(activity);
    }

    public void initContext() {
        activity = this;

    }


    public void bind() {
        icHeaderBack = findViewById(R.id.ic_header_back);
        categoryName = findViewById(R.id.categoryName);
        rcvSubItems = findViewById(R.id.rcv_sub_items);
        LinearLayout mAdContainer = findViewById(R.id.banner_container);
        AdHelper.loadAdsBanner(activity , mAdContainer);

        // Starts loading an interstitial on the shared helper instance.
        InterstitialAdsHelper.getInstance().loadInterstitial(activity);
    }


    public void init() {
        categoryName.setText(getIntent().getStringExtra("name"));


        rcvSubItems.setHasFixedSize(true);
        // The decoration below is also given 4 columns, so change both together.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        rcvSubItems.setLayoutManager(manager);

        rcvSubItems.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
        // The caller must put the category under the model extra as Gson-compatible JSON. The name
        // extra is shown separately as the title.
        MainCategoryModel mainCategoryModel = new Gson().fromJson(getIntent().getStringExtra("model"), MainCategoryModel.class);
        adapter = new AllItemsAdapter(activity, mainCategoryModel, true);
        rcvSubItems.setAdapter(adapter);
    }


    public void listener() {
        icHeaderBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_header_back) {
            onBackPressed();

        }
    }

}
