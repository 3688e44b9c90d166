/*
 * Fills a grid of highlight templates, each built at bind time from randomly picked asset images
 * stacked in one item view. The constructor copies the layer flags and colours from a
 * MainCategoryModel and counts the files in each asset folder it may draw from. onBindViewHolder
 * then picks a random file number for each enabled layer and loads each layer through Glide. It
 * also wires a click that hands the chosen URIs and style settings to HighlightMakerActivity. The
 * item count is the file count of the whichSticker folder, or zero when isShowAllItem is false.
 */
package com.solvevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvevia.R;
import com.solvevia.activities.HighlightMakerActivity;
import com.solvevia.model.MainCategoryModel;
import com.solvevia.support.Statics;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class AllItemsAdapter extends RecyclerView.Adapter<AllItemsAdapter.ViewHolder> {

    public final Context context;
    private final boolean isShowAllItem;

    private final String whichSticker;
    private final String fromBackground;
    private final boolean sticker;
    public final boolean text;
    private final boolean isWreath;
    public final boolean whiteTint;
    private final boolean patch;
    private final boolean shape;
    private final boolean border;
    public final int borderColor;
    public final int textColor;
    /**
     * Number of files in the whichSticker asset folder; it only sets the item count and plays no
     * part in which image a bind picks.
     */
    private final int length;
    private final int lengthBack;
    private final int lengthShape;
    private final int lengthPatch;
    private final int lengthBorder;
    /**
     * Counted only when the matching flag is set; otherwise it stays 0, and onBindViewHolder reads
     * it only under that same flag.
     */
    private int lengthText;
    private int lengthWreath;
    private int lengthSticker;

    /**
     * Written by each bind and read right after it in the same bind; a layer whose flag is off for
     * this adapter is never assigned and stays null.
     */
    private Uri wreathUri;
    private Uri shapeUri;
    private Uri imageUri;
    private Uri stickerUri;


    public AllItemsAdapter(Context context, MainCategoryModel model, boolean isShowAllItem) {
        this.context = context;
        this.isShowAllItem = isShowAllItem;

        this.fromBackground = model.getFromBackground();
        this.whichSticker = model.getWhichSticker();
        this.sticker = model.isSticker();
        this.text = model.isText();
        this.isWreath = model.isWreath();
        this.whiteTint = model.isWhiteTint();
        this.patch = model.isPatch();
        this.shape = model.isShape();
        this.border = model.isBorder();
        this.borderColor = model.getBorderColor();
        this.textColor = model.getTextColor();

        // These counts assume each folder's files are named 1.webp up to N.webp, because binds
        // turn a random number in 1..N straight into a file name.
        length = listAssetFiles(whichSticker);
        lengthBack = listAssetFiles(fromBackground);
        lengthShape = listAssetFiles("framshape");
        lengthPatch = listAssetFiles("patch");
        lengthBorder = listAssetFiles("shapeborder");
        if (text) {
            lengthText = listAssetFiles("fonts");
        }
        if (isWreath) {
            lengthWreath = listAssetFiles("wreth");
        }
        if (sticker) {
            lengthSticker = listAssetFiles(whichSticker);
        }
    }

    /**
     * Returns a number from 1 to max inclusive: for max 5, nextInt(5) yields 0..4 and the +1
     * shifts it to 1..5. A max of 0 or 1, which an empty, unlistable or single-file folder gives,
     * throws, so any folder a bind draws from must hold at least two files.
     */
    private int getRandomNumberInRange(int max) {
        if (1 >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt(max) + 1;
    }

    private int listAssetFiles(String path) {
        try {
            // Any I/O failure while listing counts as an empty folder.
            return context.getAssets().list(path).length;
        } catch (IOException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_heighlight_templates, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new random background is chosen on every bind, so scrolling an item away and back can
        // show a different image. The path becomes a file URI under android_asset, which Glide
        // reads from the app's assets.
        imageUri = Uri.fromFile(new File("//android_asset/" + fromBackground + "/" + getRandomNumberInRange(lengthBack) + ".webp"));
        // Wreath takes precedence over border when both flags are set; only the border image gets
        // borderColor as a tint.
        if (isWreath) {
            wreathUri = Uri.fromFile(new File("//android_asset/wreth/" + getRandomNumberInRange(lengthWreath) + ".webp"));
        } else if (border) {
            wreathUri = Uri.fromFile(new File("//android_asset/shapeborder/" + getRandomNumberInRange(lengthBorder) + ".webp"));
            holder.ivWreath.setColorFilter(borderColor);
        }

        if (patch) {
            shapeUri = Uri.fromFile(new File("//android_asset/patch/" + getRandomNumberInRange(lengthPatch) + ".webp"));
        }
        // Runs after the patch branch, so with both flags set the shape image replaces the patch
        // image.
        if (shape) {
            shapeUri = Uri.fromFile(new File("//android_asset/framshape/" + getRandomNumberInRange(lengthShape) + ".webp"));
        }
        if (sticker) {
            stickerUri = Uri.fromFile(new File("//android_asset/" + whichSticker + "/" + getRandomNumberInRange(lengthSticker) + ".webp"));
            // The tint is set but never cleared on reused holders; whiteTint is fixed for the
            // adapter, so every holder needs the same tint.
            if (whiteTint){
                holder.ivSticker.setColorFilter(Color.WHITE);
            }
        }
        if (text){
            // Picks a random font file fonts/N.ttf and creates a fresh Typeface from the assets on
            // each bind.
            holder.tvText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + getRandomNumberInRange(lengthText) + ".ttf"));
            holder.tvText.setTextColor(textColor);
        }else holder.tvText.setVisibility(View.GONE);


        // Layers skip Glide's memory cache and keep only the decoded result on disk;
        // thumbnail(0.5f) shows a half-size version first. The listener returns false in both
        // callbacks, so Glide's default handling of the result is unchanged.
        Glide.with(context).load(imageUri).skipMemoryCache(true).centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(0.5f).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.ivBack);
        Glide.with(context).load(wreathUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(0.5f).into(holder.ivWreath);
        Glide.with(context).load(stickerUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(0.5f).into(holder.ivSticker);
        Glide.with(context).load(shapeUri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).thumbnail(0.5f).into(holder.ivShape);

        // The fields are overwritten by later binds, so the click handler keeps this item's own URIs
        final Uri itemWreathUri = wreathUri;
        final Uri itemStickerUri = stickerUri;
        final Uri itemImageUri = imageUri;
        final Uri itemShapeUri = shapeUri;

        holder.itemView.setOnClickListener(v -> {
            // Static fields carry state to the next screen; the typeface is read from the view at
            // click time, which is the font chosen by this holder's latest bind.
            Statics.IS_FROM_CREATE=false;
            Statics.TYPEFACE=holder.tvText.getTypeface();
            Intent intent = new Intent(context, HighlightMakerActivity.class);
            // String.valueOf turns an unset layer URI into the text "null" rather than leaving the
            // extra out.
            intent.putExtra("wrethUri", String.valueOf(itemWreathUri));
            intent.putExtra("stickerUri", String.valueOf(itemStickerUri));
            intent.putExtra("imageUri", String.valueOf(itemImageUri));
            intent.putExtra("shapeUri", String.valueOf(itemShapeUri));
            intent.putExtra("textColor", textColor);
            intent.putExtra("isWhiteTint", whiteTint);
            intent.putExtra("isBorder", border);
            intent.putExtra("borderColor", borderColor);
            intent.putExtra("isText", text);
            // context must be an Activity: the transition call after this line casts it and throws
            // ClassCastException for any other Context.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        });

    }

    @Override
    public int getItemCount() {
        // The count ignores which layers are enabled; it is the file count of the whichSticker
        // folder.
        if (isShowAllItem){
            return length;
        }else return 0;

    }

    /**
     * Holds the four image layers and the text view, and sizes them once from the screen width
     * when created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivWreath;
        private final ImageView ivBack;
        private final ImageView ivShape;
        private final TextView tvText;
        private final ImageView ivSticker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Resources r = context.getResources();

            ivBack = itemView.findViewById(R.id.iv_back);
            ivWreath = itemView.findViewById(R.id.iv_wreath);
            ivShape = itemView.findViewById(R.id.shape);
            tvText = itemView.findViewById(R.id.tv_text);
            ivSticker = itemView.findViewById(R.id.iv_sticker);
            DisplayMetrics displayMetrics = r.getDisplayMetrics();


            // Sizes are fractions of the screen width. On a 1080-pixel-wide screen the item is 270
            // by 270 and the background is 216 high, with its width left to the layout. The wreath
            // is 189 (1080/5.7 truncated), the shape 180 and the sticker 90.
            ivBack.getLayoutParams().height = displayMetrics.widthPixels / 5;

            itemView.getLayoutParams().height = displayMetrics.widthPixels / 4;
            itemView.getLayoutParams().width = displayMetrics.widthPixels / 4;

            ivWreath.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.7);
            ivWreath.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.7);

            ivShape.getLayoutParams().height = displayMetrics.widthPixels / 6;
            ivShape.getLayoutParams().width = displayMetrics.widthPixels / 6;

            ivSticker.getLayoutParams().height = displayMetrics.widthPixels / 12;
            ivSticker.getLayoutParams().width = displayMetrics.widthPixels / 12;
        }
    }
}
