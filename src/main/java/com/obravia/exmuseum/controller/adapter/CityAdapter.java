/*
 * Binds City items to one row layout; row clicks come from CommonRecyclerAdapter's item listener.
 * Each row shows the province and city names joined by a space, and only the row whose bound
 * position equals selectIndex shows the tick.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.data.City;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

/**
 * 城市列表: "省 市", 选中的一行打勾. 选中行由 CityActivity 通过 setSelectIndex 设置, -1 为都不选.
 */
public class CityAdapter extends CommonRecyclerAdapter<City> {
    private int selectIndex = -1;

    public CityAdapter(Context context, List<City> list) {
        super(context, list);
    }

    /**
     * Rebinds all rows, since both the previously ticked row and the new one must redraw.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.IViewHolder<City> getViewHolder(int type, View view) {
        return new CityHolder(view);
    }

    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_city;
    }

    class CityHolder extends RecyclerView.IViewHolder<City> {
        private final TextView tvName;
        private final ImageView ivYes;

        CityHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivYes = itemView.findViewById(R.id.ivYes);
        }

        @Override
        protected void initViewData(City city, int position) {
            tvName.setText(city.getProvinceName() + " " + city.getName());
            // INVISIBLE keeps the icon's space, so the row layout is the same whether ticked or
            // not.
            ivYes.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
