/*
 * Base for activities with a toolbar: after either the View or the layout-id form of
 * setContentView, the subclass's bindToolbar supplies the toolbar from the new content, and it is
 * installed as the support action bar.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import com.obravia.exmuseum.controller.toolbar.BaseToolbar;

public abstract class ToolbarActivity<T extends BaseToolbar> extends BaseActivity  {

    /**
     * Null until setContentView has run.
     */
    T toolBar;

    public T getToolBar() {
        return toolBar;
    }

    /**
     * Runs right after the content is set, so it can look up views in that content.
     */
    public abstract T bindToolbar();

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        toolBar = bindToolbar();
        setSupportActionBar(toolBar);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolBar = bindToolbar();
        setSupportActionBar(toolBar);
    }
}
