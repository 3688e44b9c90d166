package com.solvevia.support;

import android.graphics.Typeface;
import android.os.Environment;

import com.solvevia.BuildConfig;
import com.solvevia.model.MainCategoryModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Values shared between screens. FULL_IMAGE_PATH is the folder that saved images land in
 * (Pictures/APP_NAME on external storage), which My Work lists.
 */
public class Statics {
    public static final String APP_NAME = BuildConfig.APP_NAME;
    /**
     * This list is process-wide, so a second start in the same process sees the first one's rows
     * unless it is cleared.
     */
    public static final ArrayList<MainCategoryModel> MAIN_CATEGORY_MODEL = new ArrayList<>();
    /**
     * Resolved once when the class loads, from the external storage directory as it is then.
     */
    public static final String FULL_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + APP_NAME;
    public static boolean IS_FROM_CREATE = false;
    public static Typeface TYPEFACE;
}
