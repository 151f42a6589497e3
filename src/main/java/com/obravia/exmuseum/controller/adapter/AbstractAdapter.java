package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base. One layout per view type; a row's holder is created with the row view,
 * kept in its tag and reused with it. Holders are inner classes and use context and datas directly.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;

    public AbstractAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * @param type the value of getItemViewType
     */
    protected abstract int getViewLayout(int type);

    protected abstract IViewHolder<T> getViewHolder(int type, View view);

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Appends a page and refreshes the list. null is ignored.
     */
    public void addData(List<? extends T> list) {
        if (list == null) {
            return;
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewHolder<T> holder;
        if (convertView == null) {
            int type = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(getViewLayout(type), parent, false);
            holder = getViewHolder(type, convertView);
            convertView.setTag(holder);
        } else {
            holder = (IViewHolder<T>) convertView.getTag();
        }
        holder.bindData(datas.get(position), position);
        return convertView;
    }
}
