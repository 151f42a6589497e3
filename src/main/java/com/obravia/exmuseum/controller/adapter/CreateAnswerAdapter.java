/*
 * Provides rows for a list of Answer items using the adapter_create_answer layout. Its ViewHolder
 * binds no views, and initViewData writes nothing from the Answer into the row.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.Answer;

import java.util.List;

public class CreateAnswerAdapter extends AbstractAdapter<Answer> {

    public CreateAnswerAdapter(Context context, List<Answer> list) {
        super(context, list);
    }

    @Override
    protected int getViewLayout(int postion) {
        return R.layout.adapter_create_answer;
    }

    @Override
    protected IViewHolder<Answer> getViewHolder(final int position, View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends IViewHolder<Answer> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(Answer answer, int position) {

        }
    }
}
