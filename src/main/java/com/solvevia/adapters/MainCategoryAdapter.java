/*
 * Lists template categories, each row holding its title, a "more" link and a nested horizontal
 * list backed by a fresh CategoryItemAdapter. Categories arrive one at a time through add, and
 * taps on "more" go to the listener with the row's position and model.
 */
package com.solvevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvevia.R;
import com.solvevia.model.MainCategoryModel;

import java.util.ArrayList;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.ViewHolder> {
    private final ArrayList<MainCategoryModel> mainCategoryModels = new ArrayList<>();
    private final OnMainCategoryClickListener listener;
    private final Context context;

    public MainCategoryAdapter(Context context, OnMainCategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_templates_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are marked non-recyclable, and every bind builds a new CategoryItemAdapter, which
        // recounts the asset folders and draws new random previews for that category.
        holder.setIsRecyclable(false);
        MainCategoryModel model = mainCategoryModels.get(position);
        holder.tvTitleCategory.setText(model.getCategoryName());
        CategoryItemAdapter itemAdapter = new CategoryItemAdapter(context, model);
        holder.rcvSubItems.setHasFixedSize(true);
        holder.rcvSubItems.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.rcvSubItems.setAdapter(itemAdapter);
        // The listener from the constructor is called without a null check, so it must be
        // non-null.
        holder.tvMore.setOnClickListener(v -> listener.onMoreItemClick(position, model));
    }

    @Override
    public int getItemCount() {
        return mainCategoryModels.size();
    }

    /**
     * Appends the model and signals its index; e.g. with two categories shown, the third goes in
     * at position 2, so rows appear in the order added.
     */
    public void add(MainCategoryModel model) {
        mainCategoryModels.add(model);
        notifyItemInserted(getItemCount() - 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitleCategory;
        private final RecyclerView rcvSubItems;
        private final TextView tvMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitleCategory = itemView.findViewById(R.id.tv_title_category);
            rcvSubItems = itemView.findViewById(R.id.rcv_sub_items);
            tvMore = itemView.findViewById(R.id.tv_more);
        }
    }

    public interface OnMainCategoryClickListener {
        void onMoreItemClick(int position, MainCategoryModel model);
    }
}
