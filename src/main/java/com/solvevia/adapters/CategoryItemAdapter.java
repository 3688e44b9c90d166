/*
 * Fills a horizontal strip of highlight template previews from bundled assets. Each item stacks a
 * background, an optional wreath or tinted border, a patch or shape, a sticker and a text sample
 * in a random font. The constructor reads the model's flags and colours, counts the files in each
 * asset folder, and builds random asset paths once, so each position keeps its images while the
 * adapter lives. Binding turns those paths into URIs, loads them with Glide, and a click copies
 * that item's URIs and flags into an Intent for HighlightMakerActivity.
 */
package com.solvevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvevia.R;
import com.solvevia.activities.HighlightMakerActivity;
import com.solvevia.model.MainCategoryModel;
import com.solvevia.support.Statics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ViewHolder> {
    private final Context context;
    private final boolean sticker;
    private final boolean text;
    private final boolean wreath;
    private final boolean whiteTint;
    private final boolean patch;
    private final boolean shape;
    private final boolean border;
    private final int borderColor;
    private final int textColor;
    /**
     * Number of files in the model's sticker folder; it sizes every random list and, capped at
     * ten, the item count.
     */
    private final int length;
    private final ArrayList<String> backgroundArray;
    private final ArrayList<String> shapeArray;
    private final ArrayList<String> patchArray;
    private final ArrayList<String> borderArray;
    private int lengthText;
    private ArrayList<String> wreathArray;
    private ArrayList<String> stickerArray;
    /**
     * Shared by all binds: each bind writes these before loading, and the click handler keeps its
     * own copies.
     */
    private Uri imageUri;
    private Uri wreathUri;
    private Uri shapeUri;
    private Uri stickerUri;

    public CategoryItemAdapter(Context context, MainCategoryModel model) {
        this.context = context;
        String background = model.getFromBackground();
        String whichSticker = model.getWhichSticker();
        sticker = model.isSticker();
        text = model.isText();
        wreath = model.isWreath();
        whiteTint = model.isWhiteTint();
        patch = model.isPatch();
        shape = model.isShape();
        border = model.isBorder();
        borderColor = model.getBorderColor();
        textColor = model.getTextColor();
        length = listAssetFiles(whichSticker);

        // Every list gets one entry per sticker file, even when its own folder holds a different
        // count; e.g. 25 sticker files and 8 patch files give 25 patch paths numbered 1 to 8. A
        // folder with one file or none makes getRandomNumberInRange throw here whenever length is
        // above zero.
        backgroundArray = getRandomData(length, background, listAssetFiles(background));
        shapeArray = getRandomData(length, "framshape", listAssetFiles("framshape"));
        patchArray = getRandomData(length, "patch", listAssetFiles("patch"));
        borderArray = getRandomData(length, "shapeborder", listAssetFiles("shapeborder"));

        if (text) lengthText = listAssetFiles("fonts");
        if (wreath) wreathArray = getRandomData(length, "wreth", listAssetFiles("wreth"));
        if (sticker) stickerArray = getRandomData(length, whichSticker, listAssetFiles(whichSticker));
    }

    /**
     * Counts the entries directly inside an assets folder; an IOException gives 0, and a sticker
     * count of 0 leaves every list and the item count empty.
     */
    private int listAssetFiles(String path) {
        try {
            return context.getAssets().list(path).length;
        } catch (IOException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_heighlight_templates, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Each of the number paths has the form //android_asset/folder/N.webp, with N drawn
     * independently from 1 to length, so repeats can occur; e.g. (3, "patch", 12) could give
     * patch/7, patch/2 and patch/7.
     */
    public ArrayList<String> getRandomData(int number, String folder, int length) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            arrayList.add("//android_asset/" + folder + "/" + getRandomNumberInRange(length) + ".webp");
        }
        return arrayList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        imageUri = Uri.fromFile(new File(backgroundArray.get(position)));

        // Wreath takes priority over border; both fill the same wreath layer, and only the border
        // is tinted with borderColor.
        if (wreath) {
            wreathUri = Uri.fromFile(new File(wreathArray.get(position)));
        } else if (border) {
            wreathUri = Uri.fromFile(new File(borderArray.get(position)));
            holder.ivWreath.setColorFilter(borderColor);
        }

        if (patch) {
            shapeUri = Uri.fromFile(new File(patchArray.get(position)));
        }
        // Patch and shape share one layer; when both flags are set, shape wins because it is
        // written second.
        if (shape) {
            shapeUri = Uri.fromFile(new File(shapeArray.get(position)));
        }

        if (sticker) {
            stickerUri = Uri.fromFile(new File(stickerArray.get(position)));
            if (whiteTint) {
                holder.ivSticker.setColorFilter(Color.WHITE);
            }
        }
        if (text) {
            // A new font is drawn on every bind, so an item scrolled away and back can change
            // font; the click reads whatever typeface the TextView holds at that moment.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + getRandomNumberInRange(lengthText) + ".ttf");
            holder.tvText.setTypeface(typeface);
            holder.tvText.setTextColor(textColor);
        } else {
            holder.tvText.setVisibility(View.GONE);
        }

        Glide.with(context).load(imageUri).skipMemoryCache(false).centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(.5f).into(holder.ivBack);
        Glide.with(context).load(wreathUri).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(.5f).into(holder.ivWreath);
        Glide.with(context).load(stickerUri).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(.5f).into(holder.ivSticker);
        Glide.with(context).load(shapeUri).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(.5f).into(holder.ivShape);

        // Keep this item's URIs; the fields are overwritten by later binds.
        final Uri itemWreathUri = wreathUri;
        final Uri itemStickerUri = stickerUri;
        final Uri itemImageUri = imageUri;
        final Uri itemShapeUri = shapeUri;
        holder.itemView.setOnClickListener(v -> {
            // The typeface goes through Statics rather than the Intent; URIs go as strings, and
            // String.valueOf turns a URI that was never set into the text "null".
            Statics.IS_FROM_CREATE = false;
            Statics.TYPEFACE = holder.tvText.getTypeface();
            Intent intent = new Intent(context, HighlightMakerActivity.class);
            intent.putExtra("wrethUri", String.valueOf(itemWreathUri));
            intent.putExtra("stickerUri", String.valueOf(itemStickerUri));
            intent.putExtra("imageUri", String.valueOf(itemImageUri));
            intent.putExtra("shapeUri", String.valueOf(itemShapeUri));
            intent.putExtra("textColor", textColor);
            intent.putExtra("isWhiteTint", whiteTint);
            intent.putExtra("isBorder", border);
            intent.putExtra("borderColor", borderColor);
            intent.putExtra("isText", text);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        });
    }

    /**
     * Returns 1 to max inclusive: nextInt(max) gives 0 to max-1 and adding 1 shifts it, e.g. max
     * 12 gives 1 to 12. A max of 1 or less throws.
     */
    private int getRandomNumberInRange(int max) {
        int min = 1;
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    @Override
    public int getItemCount() {
        // At most ten templates show even when the sticker folder holds more; list entries past
        // index 9 are never read.
        return Math.min(length, 10);
    }

    /**
     * Views are sized from the screen width; on a 1080-pixel screen the item is 240 square, the
     * background 216 tall, the wreath 189, the shape 180 and the sticker 90.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivBack;
        private final ImageView ivWreath;
        private final ImageView ivShape;
        private final TextView tvText;
        private final ImageView ivSticker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Resources resources = context.getResources();
            ivBack = itemView.findViewById(R.id.iv_back);
            ivWreath = itemView.findViewById(R.id.iv_wreath);
            ivShape = itemView.findViewById(R.id.shape);
            tvText = itemView.findViewById(R.id.tv_text);
            ivSticker = itemView.findViewById(R.id.iv_sticker);

            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            ivBack.getLayoutParams().height = displayMetrics.widthPixels / 5;
            itemView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 4.5);
            itemView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 4.5);

            ivWreath.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.7);
            ivWreath.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.7);

            ivShape.getLayoutParams().height = displayMetrics.widthPixels / 6;
            ivShape.getLayoutParams().height = displayMetrics.widthPixels / 6;

            ivSticker.getLayoutParams().height = displayMetrics.widthPixels / 12;
            ivSticker.getLayoutParams().height = displayMetrics.widthPixels / 12;
        }
    }
}
