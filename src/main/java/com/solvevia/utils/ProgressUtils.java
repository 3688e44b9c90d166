package com.solvevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class ProgressUtils {

    /**
     * Shows a modal spinner with the message; the caller dismisses the returned dialog.
     */
    public static Dialog showProgress(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back cannot dismiss it, so it stays until the caller calls dismiss().
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
