/*
 * Displays a list of image files, loading each by absolute path with Glide while a per-row spinner
 * shows, and passes taps with the clicked view and position to the listener given at construction.
 * The adapter keeps the caller's list itself rather than a copy, so getItemCount reports that
 * list's current size.
 */
package com.solvevia.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvevia.R;

import java.io.File;
import java.util.ArrayList;

public class MyPhotosAdapter extends RecyclerView.Adapter<MyPhotosAdapter.ViewHolder> {

    private final ArrayList<File> alMyPhotos;
    private final OnItemClickListener mOnItemClickListener;
    final Context context;

    public MyPhotosAdapter(Context context, ArrayList<File> alMyPhotos, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.alMyPhotos = alMyPhotos;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_creations, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders stay recyclable, so a holder's progressBar and image may belong to a previous
        // position. The spinner shows again, and Glide replaces the earlier request into the same
        // ImageView.
        holder.setIsRecyclable(true);
        holder.progressBar.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.NONE keeps Glide from writing these files to its disk cache, while the
        // memory cache can still serve repeat binds.
        Glide.with(context).load(alMyPhotos.get(position).getAbsolutePath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).listener(new RequestListener<Drawable>() {
            // Both callbacks only hide the spinner and return false, which lets Glide go on to set
            // the image or the error drawable on the target itself.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivPhoto);
        // The position passed on is the one captured at this bind.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        return alMyPhotos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The photo view and spinner are looked up once per holder, so each bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhoto;
        private final ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_cake_image);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
