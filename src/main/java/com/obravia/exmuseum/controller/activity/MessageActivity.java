/*
 * Shows the activity_message layout with a message-list title and the toolbar's right-hand control
 * removed.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.adapter.MessageCenterAdapter;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;

public class MessageActivity extends ToolbarActivity<CommonToolBar> {
    @BindView(R.id.lvMessage)
    ListView lvMessage;

    MessageCenterAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        getToolBar().setTitle("消息列表");
        // GONE removes the right-hand control from layout, so it takes no space rather than only
        // becoming invisible.
        getToolBar().setShowRightVisibility(View.GONE);
    }

    @Override
    public CommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
