/*
 * Adapts a list of HumanGroup items to the adapter_me_dynamic layout. There is one view type, and
 * its holder's initViewData writes nothing to the view, so each row shows the layout as inflated.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.HumanGroup;
import com.obravia.exmuseum.widget.ExRecyclerView;

import java.util.List;

public class MeDynamicAdapter extends ExRecyclerView.ExRecyclerAdapter<HumanGroup> {

    public MeDynamicAdapter(Context context, List<HumanGroup> datas) {
        super(context, datas);
    }

    @Override
    protected ExRecyclerView.IViewHolder<HumanGroup> getViewHolder(int viewType, View itemView) {


        // The viewType is ignored; every row gets a DynamicViewHolder.
        return new DynamicViewHolder(itemView);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.adapter_me_dynamic;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class DynamicViewHolder extends ExRecyclerView.IViewHolder<HumanGroup> {

        public DynamicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViewData(HumanGroup humanGroup, int position) {

        }

    }
}
