/*
 * Runs an editor where the user stacks a background image, frame, shape, decorative and text
 * stickers inside a card, then renders that card to a JPEG in shared storage and opens a share
 * screen. The overridden base hooks cache the activity, look up views, place the starting content
 * and attach click listeners. Tool buttons set `selected` and fill two horizontal lists. A
 * category click refills the item list, and an item click is routed by `selected` to either
 * replace the background or add a sticker. Saving asks for storage permission, confirms, captures
 * the card on the UI thread, writes it in a background task, then shows an interstitial before
 * opening the share screen.
 */
package com.solvevia.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvevia.Listners.HeaderItemClick;
import com.solvevia.R;
import com.solvevia.adapters.CategoryChildAdapter;
import com.solvevia.adapters.CategoryHeaderAdapter;
import com.solvevia.adhelper.InterstitialAdsHelper;
import com.solvevia.base.BaseActivity;
import com.solvevia.sticker.DrawableSticker;
import com.solvevia.sticker.TextSticker;
import com.solvevia.support.Statics;
import com.solvevia.utils.HorizontalGridSpacingItemDecoration;
import com.solvevia.utils.ProgressUtils;
import com.solvevia.views.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class HighlightMakerActivity extends BaseActivity implements HeaderItemClick {
    private ImageView icHeaderBack, icSave;
    private HighlightMakerActivity activity;
    private RecyclerView rcvCategoryHeader, rcvCategoryIcon;
    private CategoryChildAdapter childAdapter;
    private StickerView stickerView;
    private ImageView ivBg;
    private ConstraintLayout clText, clIcon, clShape, clFrame, clBack;
    private CardView cvMainView;
    /**
     * Which tool opened the item list: 1 background, 2 frame, 3 shape, 4 sticker. It starts at 0,
     * which matches no case in childItemClicked, so item clicks do nothing until a tool button is
     * pressed.
     */
    private int selected;

    private Uri wreathUri=null, stickerUri=null,imageUri=null, shapeUri=null;

    /**
     * Read from the intent only when Statics.IS_FROM_CREATE is false, and used only by
     * loadChildAssetsInitial to tint the first frame and sticker.
     */
    private int borderColor;
    private boolean isWhiteTint, isBorder;


    /**
     * Each entry names an asset folder holding numbered .webp files. The header list shows these
     * names, and setAdapters opens the first one in the item list.
     */
    private final String[] backgroundArray = {"chalkboard", "colorfull", "gold", "luxury",
            "marble", "watercolor",
    };
    private final String[] framesArray = {"shapeborder","wreth"};
    private final String[] shapeArray = {"framshape", "patch"};
    private final String[] stickerArray = {"stickbasic", "stickdoodle", "stickcolor",
            "stickemoji", "stickfashion", "stickflower", "stickfood", "sticklinecolor",
            "stickwatercolor"};
    /**
     * Checked again in onRequestPermissionsResult before the storage request is repeated.
     */
    private static final int PERMISSION_STORAGE_CODE = 0;


    /**
     * Registered while the field is initialised, since registerForActivityResult must be called
     * before the activity is started. It receives the text chosen in AddTextStickerActivity.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {


                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled screen or a missing result Intent adds nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {

                            /*CHECKING SELECTED FONT POSITION*/
                            int position = result.getData().getIntExtra("fontPosition", 0);
                            /*CHECKING SELECTED STRING*/
                            String txt = result.getData().getStringExtra("txt");
                            /*CHECKING SELECTED COLOR*/
                            int color = result.getData().getIntExtra("textColor", -1);
                            /*GETTING FONT FROM ASSETS BY SELECTES POSITION*/
                            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + position + ".ttf");

                            // The font comes from assets/fonts/<position>.ttf, with position
                            // defaulting to 0. The colour defaults to -1, which is opaque white as
                            // an ARGB int. For position 3 the tag is "text_3".
                            TextSticker sticker = new TextSticker(activity);
                            sticker.setText(txt);
                            sticker.setTag("text_" + position);
                            sticker.setTextColor(color);
                            sticker.setTypeface(typeface);
                            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                            sticker.resizeText();

                            stickerView.addSticker(sticker, "text_" + position);

                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons to suit a light background.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_highlight_maker);
    }

    @Override
    protected void initContext() {
        this.activity = this;
        // The returned instance is not kept.
        FirebaseAnalytics.getInstance(activity);

    }

    @Override
    protected void bind() {
        stickerView = findViewById(R.id.stickerView);
        ivBg = findViewById(R.id.iv_bg);
        icHeaderBack = findViewById(R.id.ic_header_back);

        rcvCategoryHeader = findViewById(R.id.rcv_category_header);
        rcvCategoryIcon = findViewById(R.id.rcv_category_icon);
        clText = findViewById(R.id.cl_text);
        icSave = findViewById(R.id.ic_save);
        clIcon = findViewById(R.id.cl_icon);
        clShape = findViewById(R.id.cl_shape);
        clFrame = findViewById(R.id.cl_frame);
        clBack = findViewById(R.id.cl_back);
        cvMainView = findViewById(R.id.cv_mainView);

        // Has to run after the two RecyclerView fields above are assigned.
        initRecyclerViews();
    }

    private void initRecyclerViews() {
        // A one-row horizontal grid. The header list uses 16 as its spacing and the item list uses
        // 8.
        rcvCategoryHeader.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
        rcvCategoryHeader.addItemDecoration(new HorizontalGridSpacingItemDecoration(1, 16, true));

        rcvCategoryIcon.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
        rcvCategoryIcon.addItemDecoration(new HorizontalGridSpacingItemDecoration(1, 8, true));
    }

    @Override
    protected void init() {

        // When coming from the create flow, defaults are built from assets. Otherwise the four
        // Uris, the border colour and the tint flags come from the launching intent under the keys
        // shown.
        if (!Statics.IS_FROM_CREATE){
            wreathUri = Uri.parse(getIntent().getStringExtra("wrethUri"));
            stickerUri = Uri.parse(getIntent().getStringExtra("stickerUri"));
            imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
            shapeUri = Uri.parse(getIntent().getStringExtra("shapeUri"));
            borderColor = getIntent().getIntExtra("borderColor", Color.WHITE);
            isWhiteTint = getIntent().getBooleanExtra("isWhiteTint",false);
            isBorder = getIntent().getBooleanExtra("isBorder",false);

            // DiskCacheStrategy.NONE means the background is decoded from its Uri each time and
            // not written to Glide's disk cache.
            Glide.with(activity)
                    .load(imageUri)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBg);

            // Runs on the creating thread's looper after 500 ms. The frame, shape and sticker are
            // added in that order.
            new Handler().postDelayed(() -> {
                loadChildAssetsInitial(wreathUri, "wreth");
                loadChildAssetsInitial(shapeUri, "shape");
                loadChildAssetsInitial(stickerUri, "sticker");
            }, 500);

        }else {

            // The defaults are the first image from chalkboard, shapeborder and stickbasic. No
            // shape is set, so shapeUri stays null and only the frame and sticker are loaded
            // below.
            imageUri = Uri.fromFile(new File("//android_asset/" + "chalkboard" + "/" + "1" + ".webp"));
            wreathUri = Uri.fromFile(new File("//android_asset/" + "shapeborder" + "/" + "1" + ".webp"));
            stickerUri = Uri.fromFile(new File("//android_asset/" + "stickbasic" + "/" + "1" + ".webp"));

            Glide.with(activity)
                    .load(imageUri)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBg);

            new Handler().postDelayed(() -> {
                loadChildAssetsInitial(wreathUri, "wreth");
                loadChildAssetsInitial(stickerUri, "sticker");
            }, 500);

        }

    }

    @Override
    protected void listener() {
        // All seven views send their clicks to onClick below.
        icHeaderBack.setOnClickListener(this);
        clText.setOnClickListener(this);
        clIcon.setOnClickListener(this);
        clShape.setOnClickListener(this);
        clFrame.setOnClickListener(this);
        clBack.setOnClickListener(this);
        icSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_header_back:
                onBackPressed();
                break;
            case R.id.ic_save:{
                // When the permission is missing, the system request is shown instead of the
                // dialog. Nothing resumes the save after a grant, so the user taps save again.
                if (permissionStorage()) {
                    saveImageDialog();
                }
                break;
            }
            case R.id.cl_text:
                // The typed text comes back through resultLauncher, which adds a TextSticker.
                Intent iAddSticker = new Intent(activity,AddTextStickerActivity.class);
                resultLauncher.launch(iAddSticker);
                forwardAnim(activity);
                break;
            case R.id.cl_icon: {
                // `selected` is set before the lists are rebuilt so that later item clicks go to
                // the sticker branch. The three cases below do the same for shape, frame and
                // background.
                selected = 4;
                setAdapters(stickerArray);
                break;
            }
            case R.id.cl_shape: {
                selected = 3;
                setAdapters(shapeArray);
                break;
            }
            case R.id.cl_frame: {
                selected = 2;
                setAdapters(framesArray);
                break;
            }
            case R.id.cl_back: {
                selected = 1;
                setAdapters(backgroundArray);
                break;
            }
        }
    }

    private void saveImageDialog() {
        new AlertDialog.Builder(this, R.style.MyAlertDialog)
                .setTitle("Exit")
                .setMessage("Are you sure you want to save image to device.?")

                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    dialogInterface.dismiss();

                    /*SAVE IMAGE TO DEVICE*/
                    stickerView.invalidate();
                    // execute() runs onPreExecute at once on this UI thread, so the bitmap capture
                    // there happens right after this call.
                    stickerView.removeBorder();
                    cvMainView.invalidate();
                    new SaveImageTask().execute();
                })

                .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    /**
     * When the query gives no cursor, the Uri's path part is returned. Otherwise the DATA column
     * of the first row is read.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * The bitmap is the view's current size, so the view must already be laid out, because
     * Bitmap.createBitmap rejects a width or height of zero. The view's background is drawn first,
     * or white when it has none, and then the view itself is drawn on top.
     */
    public static Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * onPreExecute shows a progress dialog and captures the card on the UI thread. doInBackground
     * only writes the bitmap out. onPostExecute dismisses the dialog and either continues to
     * sharing or shows a failure toast.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        String filePath = null;
        Bitmap finalBmp;
        Dialog saveDialog;
        boolean isSaved = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveDialog = ProgressUtils.showProgress(activity, "Saving...");
            saveDialog.show();
            // The capture happens here and not in doInBackground because drawing views belongs on
            // the UI thread.
            finalBmp = getBitmapFromView(cvMainView);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            OutputStream fos = null;
            try {
                // The name has one-second resolution, so on the pre-Q path a second save within
                // the same second reuses the name and the new file replaces the old one.
                String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                // On Android Q and later, a MediaStore row is inserted under Pictures/<APP_NAME>
                // and written through its stream. If insert returns null, requireNonNull throws,
                // the catch below logs it, and isSaved stays false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + Statics.APP_NAME);
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                    filePath = getRealPathFromURI(imageUri);
                } else {
                    // Before Q, the file is written directly under Statics.FULL_IMAGE_PATH, and
                    // any missing directories are created first.
                    File imagesDir = new File(Statics.FULL_IMAGE_PATH);
                    if (!imagesDir.exists())
                        imagesDir.mkdirs();
                    File image = new File(imagesDir.getAbsolutePath(), name + ".jpg");
                    fos = new FileOutputStream(image);
                    filePath = image.getAbsolutePath();
                }
                // The data is encoded as JPEG, as the name and MIME type say. isSaved
                // becomes true only when compress succeeds. The stream may be closed here and
                // again in finally.
                isSaved = finalBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Both the share step and the toast run only while the progress dialog is still
            // showing.
            if (saveDialog.isShowing()) {
                saveDialog.dismiss();

                if (isSaved) {
                    // The callback runs after the interstitial step. It clears the helper's
                    // googleInterstitialAd and opens ShareImageActivity with the saved path as the
                    // "path" extra.
                    InterstitialAdsHelper.getInstance().showInterstitial(activity, type -> {
                        Log.e("TAG", "loadInterstitial: type" + type);
                        InterstitialAdsHelper.getInstance().googleInterstitialAd = null;
                        Intent intent = new Intent(activity, ShareImageActivity.class);
                        intent.putExtra("path", filePath);
                        startActivity(intent);
                        forwardAnim(activity);
                    });

                } else {
                    Toast.makeText(activity, "Image could not be saved.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Both lists are rebuilt for the chosen tool. The item list starts on the first category, so
     * for frames it opens "shapeborder". This activity listens to both adapters, so header clicks
     * reach itemClicked and item clicks reach childItemClicked.
     */
    private void setAdapters(String[] images) {
        rcvCategoryHeader.setAdapter(null);
        CategoryHeaderAdapter category_adapter = new CategoryHeaderAdapter(activity, images);
        category_adapter.setListener(this);
        rcvCategoryHeader.setAdapter(category_adapter);

        rcvCategoryIcon.setAdapter(null);
        childAdapter = new CategoryChildAdapter(activity, images[0]);
        childAdapter.setListener(activity);
        rcvCategoryIcon.setAdapter(childAdapter);

    }

    @Override
    public void onBackPressed() {

        // When the user confirms, the activity finishes and StickerView.mStickers is cleared. That
        // list is static, so it outlives this activity until it is cleared here.
        new AlertDialog.Builder(this, R.style.MyAlertDialog)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit.?")


                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                    StickerView.mStickers.clear();
                    backwardAnim(activity);
                })
                .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }


    @Override
    public void itemClicked(int pos, String catName) {
        rcvCategoryIcon.setAdapter(null);
        childAdapter = new CategoryChildAdapter(activity, catName);
        childAdapter.setListener(activity);
        rcvCategoryIcon.setAdapter(childAdapter);

    }

    @Override
    public void childItemClicked(int pos, String catName) {

        switch (selected) {
            case 1: {
                imageUri = Uri.fromFile(new File("//android_asset/" + catName + "/" + (pos+1) + ".webp"));
                // thumbnail(0.70f) shows a 70%-size load first. DiskCacheStrategy.ALL caches the
                // decoded result on disk for repeat picks.
                Glide.with(activity)
                        .load(imageUri)
                        .thumbnail(0.70f)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBg);

                break;
            }
            case 2: {
                wreathUri = Uri.fromFile(new File("//android_asset/" + catName + "/" + (pos+1) + ".webp"));
                loadChildAssetsSticker(catName, pos+1,"wreth");
                break;
            }
            case 3: {
                shapeUri = Uri.fromFile(new File("//android_asset/" + catName + "/" + (pos+1) + ".webp"));
                loadChildAssetsSticker(catName, pos+1,"shape");
                break;
            }
            case 4: {
                stickerUri = Uri.fromFile(new File("//android_asset/" + catName + "/" + (pos+1) + ".webp"));
                loadChildAssetsSticker(catName, pos+1,"sticker");
                break;
            }
        }
    }

    /**
     * Loads assets/<catName>/<pos>.webp as a new sticker without any tint. An IOException is
     * logged and nothing is added.
     */
    private void loadChildAssetsSticker(String catName, int pos, String type) {
        try {
            InputStream inputstream = getAssets().open(catName + "/" + pos + ".webp");
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            inputstream.close();
            DrawableSticker imageSticker = new DrawableSticker(drawable);
            stickerView.addSticker(imageSticker, type);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void loadChildAssetsInitial(Uri assetUri, String type) {
        try {
            String initialPath = assetUri.toString();
            // Strip everything up to "android_asset/" to get the asset path
            int i = initialPath.indexOf("t/");
            String path = initialPath.substring(i + 2);
            InputStream inputstream = getAssets().open(path);
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            inputstream.close();

            if (type.equalsIgnoreCase("wreth")) {
                if (isBorder) {
                    drawable.setTint(borderColor);
                }
            } else if (type.equalsIgnoreCase("sticker")) {
                if (isWhiteTint) {
                    drawable.setTint(Color.WHITE);
                }
            }

            DrawableSticker imageSticker = new DrawableSticker(drawable);
            stickerView.addSticker(imageSticker, type);
            stickerView.removeBorder();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when either permission is granted, because the request is made only when both
     * are denied. For example, if write is denied but read is granted, the result is true and
     * nothing is requested.
     */
    private boolean permissionStorage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE_CODE);

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing is decided.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        // For each permission still denied, the code checks whether a rationale should be shown.
        // If so, the same request is repeated at once. If not, the denial is counted as permanent,
        // and that opens the settings dialog below.
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    if (requestCode == PERMISSION_STORAGE_CODE) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE_CODE);
                    }

                } else if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    //set to never ask again
                    Log.e("set to never ask again", permission);
                    somePermissionsForeverDenied = true;
                }
            }

            if (somePermissionsForeverDenied) {
                new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("please allow permission for storage.")
                        .setPositiveButton("Ok", (dialog, which) -> {
                            // Opens this app's details page in system settings, where the user can
                            // grant storage access by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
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

}
