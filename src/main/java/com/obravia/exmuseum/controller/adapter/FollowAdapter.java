/*
 * List adapter for Follow.FollowListBean items, with rows inflated from adapter_follow and a
 * holder made by getViewHolder.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.Follow;

import java.util.List;

public class FollowAdapter extends AbstractAdapter<Follow.FollowListBean> {

    public FollowAdapter(Context context, List<Follow.FollowListBean> list) {
        super(context, list);
    }

    @Override
    protected IViewHolder<Follow.FollowListBean> getViewHolder(int position, View convertView) {
        // The holder is built from the row view alone, with no activity or adapter reference.
        return new ViewHolder(convertView);
    }

    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_follow;
    }

    /**
     * initViewData leaves the inflated row as it is.
     */
    class ViewHolder extends IViewHolder<Follow.FollowListBean> {
        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViewData(Follow.FollowListBean obj, int position) {

        }
    }
}
