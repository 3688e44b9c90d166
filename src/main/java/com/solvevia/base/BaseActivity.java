/*
 * Base activity that runs four subclass hooks in a fixed order each time a layout is set by
 * resource ID. It also offers paired forward and backward transition animations.
 */
package com.solvevia.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solvevia.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The hooks run after super.setContentView, so views in the new layout can be looked up.
        // They run only through this int overload, not through the View-based ones.
        initContext();
        bind();
        init();
        listener();
    }

    protected abstract void initContext();

    protected abstract void bind();

    protected abstract void init();

    protected abstract void listener();

    public void forwardAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void backwardAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
