/*
 * Shows one "AaBb" sample per font in a list of FontModel entries and reports taps by position to
 * a listener supplied through setEventListener.
 */
package com.solvevia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvevia.R;
import com.solvevia.model.FontModel;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<FontModel> list;
    private EventListener mEventListener;

    public FontAdapter(Context context, ArrayList<FontModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Taps are dropped until a listener has been set.
     */
    private void onItemViewClicked(int position) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(position);
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    public interface EventListener {
        void onItemViewClicked(int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The listener receives the position captured at this bind.
        holder.fontName.setOnClickListener(v -> onItemViewClicked(position));
        // The model's font name is lowercased to find the file, e.g. "Roboto" loads
        // fonts/roboto.ttf; a new Typeface is created on every bind.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + list.get(position).getFont_name().toLowerCase() + ".ttf");
        holder.fontName.setText("AaBb");
        holder.fontName.setTypeface(typeFace);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final TextView fontName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.tv_font_name);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Each item is a sixth of the screen width tall and a quarter wide, e.g. 180 by 270 on
            // a 1080-pixel screen.
            itemView.getLayoutParams().height = displayMetrics.widthPixels / 6;
            itemView.getLayoutParams().width = displayMetrics.widthPixels / 4;
        }
    }
}
