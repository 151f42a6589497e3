/*
 * Inflates the layout a subclass names, binds its views onto the subclass with ButterKnife, then
 * calls init(); all of this runs inside the constructor, before subclass field initializers.
 */
package com.obravia.exmuseum.controller.bindview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseBindController {


    protected Context context;

    private View view;

    protected abstract int getContentLayout();

    public abstract void init();

    public BaseBindController(Context con) {
        view = LayoutInflater.from(con).inflate(getContentLayout(), null);
        ButterKnife.bind(this, view);
        context = con;
        init();
    }
    /**
     * Inflates against viewGroup for its layout params but does not attach; the caller adds
     * getView() itself.
     */
    public BaseBindController(Context con,ViewGroup viewGroup) {
        view = LayoutInflater.from(con).inflate(getContentLayout(),viewGroup,false);
        ButterKnife.bind(this, view);
        context = con;
        init();
    }

    public View getView() {
        return view;
    }


}
