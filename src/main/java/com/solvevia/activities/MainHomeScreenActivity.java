/*
 * Runs the home screen: a navigation drawer with share, rate, help, saved-work and create entries,
 * and a vertical category list that is filled one row per second from the shared
 * Statics.MAIN_CATEGORY_MODEL list. The hooks initContext, bind, init and listener split the
 * setup, and init depends on the activity reference and the views that the first two set.
 * AddDataTask shows a modal wait dialog and drives a main-thread Handler loop that uses the
 * activity's position field as its cursor. The saved-work and create entries first go through
 * permissionStorage, and onRequestPermissionsResult handles the user's answer to that storage
 * request.
 */
package com.solvevia.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.solvevia.R;
import com.solvevia.adapters.MainCategoryAdapter;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.base.BaseActivity;
import com.solvevia.model.MainCategoryModel;
import com.solvevia.support.Statics;

/**
 * Also serves as the category adapter's click listener, so a "more" tap on a category row arrives
 * in onMoreItemClick.
 */
public class MainHomeScreenActivity extends BaseActivity implements MainCategoryAdapter.OnMainCategoryClickListener {

    /**
     * Holds this instance so inner classes and lambdas can pass it where a Context or the activity
     * is needed.
     */
    private MainHomeScreenActivity activity;


    private ConstraintLayout clHome, clMyWork, clCreate, clShare, clRate, clHowToUse;
    private ImageView icDrawer, icHowToUse;
    /**
     * Index of the next category that AddDataTask adds from Statics.MAIN_CATEGORY_MODEL; it climbs
     * from 0 to the list size and is set back to 0 when the loop finishes.
     */
    private int position = 0;
    private MainCategoryAdapter adapter;
    private RecyclerView rcvCategory;
    /**
     * Arguments for drawerAction; any other value leaves the drawer as it is.
     */
    public static final int ACTION_OPEN = 0;
    public static final int ACTION_CLOSE = 1;
    private DrawerLayout drawerLayout;
    /**
     * Request code sent with the storage request; onRequestPermissionsResult only re-requests when
     * it sees this code.
     */
    private static final int PERMISSION_STORAGE_CODE = 0;
    /**
     * Kept as a field so onDestroy can reach the task's wait dialog.
     */
    private AddDataTask addDataTask;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons, which suits a light background behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main_home_screen);


    }

    @Override
    protected void initContext() {
        activity = this;
        FirebaseAnalytics.getInstance(this);


        // Requests an interstitial up front; the help icon and the saved-work entry later call
        // showInterstitial on the same singleton.
        InterstitialAdsHelper.getInstance().loadInterstitial(activity);
    }

    @Override
    protected void bind() {
        drawerLayout = findViewById(R.id.drawerLayout);
        icHowToUse = findViewById(R.id.ic_how_to_use);
        icDrawer = findViewById(R.id.ic_drawer);
        clMyWork = findViewById(R.id.cl_myWork);
        clCreate = findViewById(R.id.cl_create);
        rcvCategory = findViewById(R.id.rcv_category);
        clHome = findViewById(R.id.cl_home);
        clShare = findViewById(R.id.cl_share);
        clRate = findViewById(R.id.cl_rate);
        clHowToUse = findViewById(R.id.cl_how_to_use);
    }


    @Override
    protected void init() {


        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        // Colours the toggle's arrow icon white and registers the toggle for drawer open and close
        // events; syncState then matches the icon to the drawer's current state.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        rcvCategory.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rcvCategory.setLayoutManager(layoutManager);
        // The activity is passed both as the context and as the OnMainCategoryClickListener.
        adapter = new MainCategoryAdapter(activity, this);
        rcvCategory.setAdapter(adapter);

        ViewCompat.setNestedScrollingEnabled(rcvCategory, false);

        // Started last, after the adapter is set, because the loop it starts calls adapter.add on
        // every tick.
        addDataTask = new AddDataTask();
        addDataTask.execute();


    }

    /**
     * Opens the full item list for one category; the model goes as a Gson JSON string under
     * "model" and its name under "name", so the receiving screen has to parse it back with the
     * same model class.
     */
    @Override
    public void onMoreItemClick(int position, MainCategoryModel mainCategoryModel) {
        Intent intent = new Intent(activity, AllItemsActivity.class);
        intent.putExtra("name", mainCategoryModel.getCategoryName());
        intent.putExtra("model", new Gson().toJson(mainCategoryModel));
        startActivity(intent);
        forwardAnim(activity);
    }

    @Override
    protected void listener() {

        clMyWork.setOnClickListener(this);
        clCreate.setOnClickListener(this);

        clHome.setOnClickListener(this);
        clShare.setOnClickListener(this);
        clRate.setOnClickListener(this);
        clHowToUse.setOnClickListener(this);

        // Every view here routes to the single onClick, which tells them apart by view id.
        icDrawer.setOnClickListener(this);
        icHowToUse.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Only the drawer icon opens the drawer; each drawer entry closes it before it acts.
        if (id == R.id.ic_drawer) {
            drawerAction(ACTION_OPEN);
        } else if (id == R.id.cl_share) {
            drawerAction(ACTION_CLOSE);
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The text carries a Play Store web link built from getPackageName(); any
                // exception while sharing is only printed, so a failure leaves the user on this
                // screen.
                share.putExtra(Intent.EXTRA_TEXT, "Download and give review for " + getString(R.string.app_name) + " app from play store\n\n\n https://play.google.com/store/apps/details?id="
                        + MainHomeScreenActivity.this.getPackageName() + "\n\n");
                startActivity(Intent.createChooser(share, "choose one"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.cl_rate) {
            drawerAction(ACTION_CLOSE);
            try {
                // Tries the market: scheme first; if no app can handle it, the
                // ActivityNotFoundException branch opens the https Play Store page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainHomeScreenActivity.this.getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainHomeScreenActivity.this.getPackageName())));
            }
        } else if (id == R.id.cl_home) {
            drawerAction(ACTION_CLOSE);
        } else if (id == R.id.cl_how_to_use) {
            drawerAction(ACTION_CLOSE);
            startActivity(new Intent(activity, HowToUseActivity.class));
            forwardAnim(activity);
        } else if (id == R.id.ic_how_to_use) {
            // The next screen starts inside the callback handed to showInterstitial, so navigation
            // waits until the helper calls back; the helper's googleInterstitialAd field is set to
            // null before leaving.
            InterstitialAdsHelper.getInstance().showInterstitial(activity, result -> {
                Log.e("TAG", "loadInterstitial: type" + result);
                InterstitialAdsHelper.getInstance().googleInterstitialAd = null;
                startActivity(new Intent(activity, HowToUseActivity.class));
                forwardAnim(activity);
            });
        } else if (id == R.id.cl_myWork) {

            // When permissionStorage returns false it has just asked for the permissions, so
            // nothing opens on this tap and the user has to tap again after granting.
            if (permissionStorage()) {

                InterstitialAdsHelper.getInstance().showInterstitial(activity, result -> {
                    Log.e("TAG", "loadInterstitial: type" + result);
                    InterstitialAdsHelper.getInstance().googleInterstitialAd = null;
                    startActivity(new Intent(activity, MyWorkActivity.class));
                    forwardAnim(activity);
                });


            }


        } else if (id == R.id.cl_create) {
            if (permissionStorage()) {
                // The shared flag is set before HighlightMakerActivity starts, so that screen
                // already sees it when it starts.
                Statics.IS_FROM_CREATE = true;
                startActivity(new Intent(activity, HighlightMakerActivity.class));
                forwardAnim(activity);
            }
        }


    }


    @Override
    public void onDestroy() {
        // The wait dialog goes with the screen, so its window is not leaked while rows are left.
        if (addDataTask.waitDialog != null && addDataTask.waitDialog.isShowing()) {
            addDataTask.waitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with an exit prompt: Yes finishes the activity, No
        // closes the prompt and Rate opens the store page.
        new AlertDialog.Builder(this, R.style.MyAlertDialog)
                .setTitle("Exit")
                .setMessage("Are you sure you wan to exit.?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    finish();

                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .setNeutralButton("Rate", (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        // Same market-then-web fallback as the drawer's rate entry, but the
                        // fallback link uses http.
                        Uri uri = Uri.parse("market://details?id=" + MainHomeScreenActivity.this.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainHomeScreenActivity.this.getPackageName())));
                    }

                }).show();
    }

    private void drawerAction(int action) {
        switch (action) {
            case ACTION_OPEN:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case ACTION_CLOSE:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
        }
    }

    /**
     * Returns true when at least one of the write or read storage permissions is granted. Only
     * when both are missing does it request the pair under PERMISSION_STORAGE_CODE and return
     * false, and the answer then arrives in onRequestPermissionsResult.
     */
    private boolean permissionStorage() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE_CODE);

            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so there is no answer to
        // handle.
        if (permissions.length == 0) return;
        boolean allPermissionsGranted = true;
        // Any single non-granted result marks the whole request as failed; for example,
        // grantResults {GRANTED, DENIED} ends with allPermissionsGranted false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // A rationale flag means the user denied without choosing never-ask-again, so the
                // storage pair is requested again at once; this happens once for each such
                // permission in the array.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    switch (requestCode) {

                        case PERMISSION_STORAGE_CODE:
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE_CODE);
                            break;


                    }
                } else {
                    // No rationale and still not granted is taken as a permanent denial, which
                    // only the system settings screen can undo.
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                    } else {
                        //set to never ask again
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                // The dialog can't be dismissed by back or an outside touch; Ok opens this app's
                // details page in Settings and Cancel only closes it.
                final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Permissions Required")
                        .setMessage("please allow permission for storage.")
                        .setPositiveButton("Ok", (dialog, which) -> {
                            // Open Setting screen
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {

                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }


    }


    /**
     * Fills the category list step by step behind a modal "Please wait" dialog. The dialog cannot
     * be cancelled, so it only closes when the loop ends or the screen is destroyed.
     */
    public class AddDataTask extends AsyncTask<Void, Void, Void> {


        /**
         * Created in onPreExecute and read by onDestroy; it stays null until the task has started.
         */
        ProgressDialog waitDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so building and showing the dialog here is
            // allowed.
            waitDialog = new ProgressDialog(activity);
            waitDialog.setCancelable(false);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setMessage("Please wait...");
            waitDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The background thread only posts work to the main thread and returns at once, so
            // onPostExecute runs long before any row is added; the real progress lives in the
            // Handler loop below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created on the main thread, so the Handler binds to the main looper and
                    // every tick runs there, where adapter.add may touch the list.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loop ends with the screen; onDestroy has closed the dialog.
                            if (isDestroyed()) return;
                            // Worked example: with five categories, rows appear about 1, 2, 3, 4
                            // and 5 seconds after start, and the sixth tick at about 6 seconds
                            // finds position equal to 5 and closes the dialog.
                            if (position < Statics.MAIN_CATEGORY_MODEL.size()) {

                                adapter.add(Statics.MAIN_CATEGORY_MODEL.get(position));
                                position++;
                                // Reposts this same Runnable, so the loop goes on adding one row
                                // per second until the list is used up.
                                handler.postDelayed(this, 1000);
                            } else {

                                if (waitDialog != null && waitDialog.isShowing()) {
                                    waitDialog.dismiss();
                                }
                                // Resetting position lets a later run of AddDataTask start again from
                                // the first category. Because position is a field of the activity,
                                // two runs at the same time would share and skip indexes.
                                position = 0;
                                // Drops any callbacks still queued on this handler, so no further
                                // tick runs.
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }, 1000);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
}
