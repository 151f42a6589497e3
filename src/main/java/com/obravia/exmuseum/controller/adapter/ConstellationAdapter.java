/*
 * Lists Constellation items, one row per item, using the adapter_constellation layout and showing
 * each item's name and time text. AbstractAdapter asks this class for the layout and a ViewHoder,
 * and the holder's initViewData copies the two values into its bound TextViews.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.Constellation;

import java.util.List;

public class ConstellationAdapter extends AbstractAdapter<Constellation> {

    public ConstellationAdapter(Context context, List<Constellation> list) {
        super(context, list);
    }

    @Override
    protected int getViewLayout(int postion) {
        return R.layout.adapter_constellation;
    }

    @Override
    protected IViewHolder<Constellation> getViewHolder(final int position, View convertView) {
        return new ViewHoder(convertView);
    }

    /**
     * Its two fields are assigned from the row view by ConstellationAdapter$ViewHoder_ViewBinding.
     */
    class ViewHoder extends IViewHolder<Constellation> {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(Constellation constellation, int position) {
            tvName.setText(constellation.getName());
            tvTime.setText(constellation.getTime());
        }
    }

}
