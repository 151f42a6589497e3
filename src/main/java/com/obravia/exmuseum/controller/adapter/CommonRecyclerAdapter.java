/*
 * Each bind of a data row installs a new click listener on the row view that captures that row's
 * data index; header and footer rows get no listener from here.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;

import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

/**
 * Adapter for widget.RecyclerView with a click on the whole row. The listener gets the row's item and
 * its index in datas (the header not counted).
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.RecyclerAdapter<T> {

    private OnItemClickListener<T> onItemClickListener;

    public CommonRecyclerAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // Adapter position minus the header count is the index into datas: with one header,
        // adapter position 3 is datas index 2.
        final int index = position - getHeaderCount();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after rows are bound still works.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(datas.get(index), index);
                }
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
