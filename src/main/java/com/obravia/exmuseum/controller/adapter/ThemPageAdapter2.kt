/*
 * Supplies the layout and view holder for a recycler list of IThemListModel items, with one layout
 * for every view type.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.result.IThemListModel
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

class ThemPageAdapter2(context: Context,datas:List<IThemListModel>):ExRecyclerView.ExRecyclerAdapter<IThemListModel>(context){


    /**
     * Throws a NullPointerException if itemView is null.
     */
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<IThemListModel> {
        return ThemViewHolder(itemView!!)
    }


    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_them_page_2;
    }
    class ThemViewHolder(item: View) : KIViewHolder<IThemListModel>(item){


        override fun initViewData(t: IThemListModel?, position: Int) {
        }




    }

}
