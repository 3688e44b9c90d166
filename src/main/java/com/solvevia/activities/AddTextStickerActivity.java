/*
 * Lets the user type a text sticker, pick an asset font and a colour, and returns them to the
 * calling activity. Fonts are counted in the fonts asset folder and loaded by number, so the files
 * are expected as 1.ttf, 2.ttf and onward. Tapping one in the horizontal list retypes the edit
 * field. The done button returns the text, the 1-based font number and the colour as result
 * extras. init uses the activity and the edit field, so initContext and bind must run before it.
 */
package com.solvevia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvevia.R;
import com.solvevia.adapters.FontAdapter;
import com.solvevia.base.BaseActivity;
import com.solvevia.model.FontModel;

import java.io.IOException;
import java.util.ArrayList;

public class AddTextStickerActivity extends BaseActivity {
    private AddTextStickerActivity activity;
    private ImageView ivBack;
    private ImageView ivDone;
    private RecyclerView rcvFonts;
    private final ArrayList<FontModel> list = new ArrayList<>();
    private final ArrayList<String> fontArray = new ArrayList<>();
    private ConstraintLayout clFonts, clColor;
    private EditText etText;
    private Typeface face;
    /**
     * Selected text colour. -1 stands for none chosen yet, which leaves the picker at its default
     * start colour.
     */
    private int color = -1;
    int fonts = 0;
    /**
     * Zero-based index of the chosen font in the list. It starts on the first font, matching the
     * typeface set in init.
     */
    private int fontPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_add_text_sticker);
    }

    @Override
    protected void initContext() {
        activity = this;
        FirebaseAnalytics.getInstance(activity);

    }

    /**
     * Counts entries in the fonts asset folder. A failed listing counts as an empty folder.
     */
    private int listAssetFiles() {
        try {
            return getAssets().list("fonts").length;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    protected void bind() {
        ivBack = findViewById(R.id.iv_back);
        ivDone = findViewById(R.id.iv_done);
        rcvFonts = findViewById(R.id.rcv_fonts);
        clFonts = findViewById(R.id.cl_fonts);
        clColor = findViewById(R.id.cl_color);
        etText = findViewById(R.id.et_text);

    }

    @Override
    protected void init() {
        fonts = listAssetFiles();

        // Names are 1-based numbers as strings, so three files give 1, 2 and 3, which later
        // resolve to fonts/1.ttf and so on.
        for (int a = 0; a < fonts; a++) {
            fontArray.add(String.valueOf(a + 1));
        }


        // Starts the edit field on the first font so the preview matches the default fontPosition
        // of zero.
        face = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontArray.get(0).toLowerCase() + ".ttf");
        etText.setTypeface(face);


        for (int i = 0; i < fontArray.size(); i++) {
            FontModel fontModel = new FontModel();
            fontModel.setFont_name(fontArray.get(i));
            list.add(fontModel);
        }

        rcvFonts.setLayoutManager(new LinearLayoutManager(AddTextStickerActivity.this, LinearLayoutManager.HORIZONTAL, false));
        FontAdapter adapter = new FontAdapter(AddTextStickerActivity.this, list);
        rcvFonts.setAdapter(adapter);
        // Each tap remembers the index for the result and reloads the typeface from its numbered
        // file, so position 2 loads fonts/3.ttf.
        adapter.setEventListener(position -> {
            fontPosition = position;
            face = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontArray.get(position).toLowerCase() + ".ttf");
            etText.setTypeface(face);
        });
    }

    @Override
    protected void listener() {
        ivBack.setOnClickListener(activity);
        ivDone.setOnClickListener(activity);
        clFonts.setOnClickListener(activity);
        clColor.setOnClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            onBackPressed();

        } else if (id == R.id.iv_done) {
            // Text is trimmed, so whitespace-only input counts as empty and only shows a toast
            // instead of returning.
            String str = etText.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                Intent intent = new Intent();
                // Converted to the 1-based number used in the file names: the third font, at
                // position 2, is sent as 3.
                intent.putExtra("fontPosition", fontPosition + 1);
                intent.putExtra("txt", str);
                // Sent as is, so -1 reaches the caller when no colour was picked.
                intent.putExtra("textColor", color);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(activity, "Please enter some text.", Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.cl_fonts) {
            rcvFonts.setVisibility(View.VISIBLE);
        } else if (id == R.id.cl_color) {
            // Hides the font list while the colour picker is in use. The fonts tab shows it again.
            rcvFonts.setVisibility(View.GONE);
            openColorPickerDialogText();

        }
    }

    private void openColorPickerDialogText() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_verified_email);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog width is the screen width less 100 pixels, and its height wraps the content.
        dialog.getWindow().setLayout(displayMetrics.widthPixels - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ColorPickerView colorPickerView = dialog.findViewById(R.id.color_picker_view);
        // Reopening the picker starts from the last confirmed colour rather than the default.
        if (color != -1) {
            colorPickerView.setInitialColor(color, true);
        }
        CardView cv_cancel = dialog.findViewById(R.id.cv_cancel);
        CardView cv_done = dialog.findViewById(R.id.cv_done);
        cv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        cv_done.setOnClickListener(v -> {
            dialog.dismiss();
            // Confirming stores the colour for the result and applies it to the preview text.
            color = colorPickerView.getSelectedColor();
            etText.setTextColor(colorPickerView.getSelectedColor());
        });
        dialog.show();
    }
}
