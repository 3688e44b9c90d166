/*
 * Shows a row of category headers as round thumbnails, each taken from the first image of the
 * asset folder named by the lower-cased header string. One position at a time is marked as
 * selected with a black border. Tapping a header moves the selection and rebinds every item so the
 * old border is cleared. It then passes the position and the header string as given to the
 * HeaderItemClick listener.
 */
package com.solvevia.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class CategoryHeaderAdapter extends RecyclerView.Adapter<CategoryHeaderAdapter.ViewHolder> {

    private final Context context;
    private final String[] headersArray;
    /**
     * Starts at 0, so the first header is drawn as selected before any tap.
     */
    private int SelectedPosition = 0;
    private HeaderItemClick headerItemClick;


    public CategoryHeaderAdapter(HighlightMakerActivity context, String[] headersArray) {
        this.context = context;
        this.headersArray = headersArray;
    }

    /**
     * Must be set before a tap, as the click handler calls it without a null check.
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


        // Both branches set width and colour because holders are recycled; without the else, a
        // reused holder would keep an earlier selection border.
        if (SelectedPosition == position) {
            holder.ivImage.setBorderWidth(4);
            holder.ivImage.setBorderColor(context.getResources().getColor(R.color.black));
        } else {
            holder.ivImage.setBorderWidth(0);
            holder.ivImage.setBorderColor(0);
        }

        // Lower-casing maps a header such as "Travel" to the folder travel, while the click still
        // passes the header as given; only 1.webp is loaded.
        Uri imageUri = Uri.fromFile(new File("//android_asset/" + headersArray[position].toLowerCase() + "/1.webp"));

        // A failed load shows the spinner in place of the thumbnail; a successful one hides the
        // spinner and shows the image.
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
            // notifyDataSetChanged rebinds every item rather than just the old and new selection,
            // which is what repaints both borders.
            SelectedPosition = position;
            notifyDataSetChanged();
            headerItemClick.itemClicked(position, headersArray[position]);
        });

    }

    @Override
    public int getItemCount() {
        return headersArray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView ivImage;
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
