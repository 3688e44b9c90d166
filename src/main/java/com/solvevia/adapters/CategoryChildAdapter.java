/*
 * Shows every image in one asset folder as a small square thumbnail and reports taps to a
 * HeaderItemClick listener with the tapped position and the folder name. The constructor counts
 * the folder's files once. Each bind loads file number position+1 through Glide and switches
 * between a spinner and the image depending on whether the load succeeded.
 */
package com.solvevia.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.solvevia.Listners.HeaderItemClick;
import com.solvevia.R;
import com.solvevia.activities.HighlightMakerActivity;

import java.io.File;
import java.io.IOException;

public class CategoryChildAdapter extends RecyclerView.Adapter<CategoryChildAdapter.ViewHolder> {

    private final Context context;

    private final String name;
    /**
     * Item count; 0 if listing the folder fails.
     */
    private final int childCounts;
    private HeaderItemClick headerItemClick;


    public CategoryChildAdapter(HighlightMakerActivity context, String name) {
        this.context = context;

        this.name = name;
        this.childCounts = listAssetFiles(name);
    }

    private int listAssetFiles(String path) {
        try {
            return context.getAssets().list(path).length;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Must be called before any item is tapped, since the click handler calls the listener without
     * a null check.
     */
    public void setListener(HeaderItemClick headerItemClick) {
        this.headerItemClick = headerItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Positions are 0-based but files are numbered from 1: position 0 loads 1.webp and
        // position 4 loads 5.webp.
        Uri imageUri = Uri.fromFile(new File("//android_asset/" + name + "/" + (position + 1) + ".webp"));
        Log.e("TAG", "onBindViewHolder: " + imageUri);

        // These thumbnails use both the memory cache and full disk caching. On failure the spinner
        // is shown in place of the image. On success the drawable is set directly and false is
        // still returned, so Glide also delivers it to the same ImageView.
        Glide.with(context).load(imageUri).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.spinKitView.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.INVISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.spinKitView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                holder.ivImage.setImageDrawable(resource);
                return false;
            }
        }).into(holder.ivImage);

        holder.itemView.setOnClickListener(v -> {
            // The position captured at bind time is passed unchanged, so the listener gets the
            // 0-based index, not the file number.
            headerItemClick.childItemClicked(position, name);
        });

    }

    @Override
    public int getItemCount() {
        return childCounts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivImage;
        private final SpinKitView spinKitView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            spinKitView = itemView.findViewById(R.id.spin_kit);

            Resources r = context.getResources();
            DisplayMetrics displayMetrics = r.getDisplayMetrics();

            // Square item one ninth of the screen width, e.g. 120 by 120 on a 1080-pixel-wide
            // screen.
            itemView.getLayoutParams().width = displayMetrics.widthPixels / 9;
            itemView.getLayoutParams().height = (displayMetrics.widthPixels / 9);
        }
    }
}
