package com.obravia.exmuseum.controller.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder of AbstractAdapter. ButterKnife fields are bound on creation; each bind keeps the row's
 * item and position, then calls initViewData.
 */
public abstract class IViewHolder<T> {
    private T obj;
    protected int position;

    public IViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    void bindData(T obj, int position) {
        this.obj = obj;
        this.position = position;
        initViewData(obj, position);
    }

    protected abstract void initViewData(T t, int position);

    public T getObj() {
        return obj;
    }

    public int getPosition() {
        return position;
    }
}
