/*
 * Shows a full-screen splash, fills the shared category list that the home screen reads, and after
 * 2000 ms opens MainHomeScreenActivity and finishes itself with a fade.
 */
package com.solvevia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvevia.R;
import com.solvevia.base.BaseActivity;
import com.solvevia.model.MainCategoryModel;
import com.solvevia.support.Statics;

public class SplashScreenActivity extends BaseActivity {

    private SplashScreenActivity activity;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the splash; the flags are set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initContext() {
        activity = this;

        FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void bind() {

    }

    @Override
    protected void init() {

         // The list is filled before the delay starts, so it is complete when the home screen's
         // loop reads it by index.
         addData();
        new Handler().postDelayed(() -> {
            startActivity(new Intent(activity, MainHomeScreenActivity.class));
            // finish takes the splash off the back stack, so Back from the home screen does not
            // return here.
            finish();
            // Called right after startActivity and finish, so the switch uses a fade in place of
            // the default animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }, 2000);
    }

    @Override
    protected void listener() {

    }

    private void addData() {


        // Statics.MAIN_CATEGORY_MODEL is a shared static list and is only ever filled here. It is
        // emptied first, so a splash run again in the same process adds no category twice.
        Statics.MAIN_CATEGORY_MODEL.clear();
        // Add order is display order: the home screen appends rows by index, so ChalkBoard comes
        // first and Emoji last.
        Statics.MAIN_CATEGORY_MODEL.add(new MainCategoryModel("ChalkBoard", "chalkboard", "stickbasic",false,false,true,true,false,true,false,Color.WHITE,Color.WHITE));
        Statics.MAIN_CATEGORY_MODEL.add(new MainCategoryModel("ColorFull", "colorfull", "stickbasic",false,false,false,false,true,true,false,Color.BLACK,Color.BLACK));
        Statics.MAIN_CATEGORY_MODEL.add(new MainCategoryModel("Gold", "gold", "stickbasic",false,false,true,false,false,true,false,Color.BLACK,Color.BLACK));
        Statics.MAIN_CATEGORY_MODEL.add(new MainCategoryModel("Marble", "marble", "stickbasic",true,false,false,false,false,true,false,Color.BLACK,Color.BLACK));
        Statics.MAIN_CATEGORY_MODEL.add(new MainCategoryModel("Emoji", "watercolor", "stickemoji",false,false,false,false,false,true,false,Color.BLACK,Color.BLACK));
    }


}
