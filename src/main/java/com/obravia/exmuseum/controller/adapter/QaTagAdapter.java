/*
 * Fills a RecyclerView with question tags. Each row shows a check or an add icon chosen by the
 * tag's select flag, and a colored icon that cycles through three drawables by position. The row
 * also shows the tag name wrapped in hash marks and a line giving the tag's question count.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class QaTagAdapter extends CommonRecyclerAdapter<QaTag> {
    /**
     * Icons repeat every three rows; for example, position 4 uses index 4 % 3 = 1.
     */
    private int[] imageRes = new int[]{R.drawable.qa_tag_r, R.drawable.qa_tag_l, R.drawable.qa_tag_y};

    public QaTagAdapter(Context context, List<QaTag> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.IViewHolder<QaTag> getViewHolder(int position, View view) {
        return new QaTagHolder(view);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_tag_qa;
    }

    class QaTagHolder extends RecyclerView.IViewHolder<QaTag> {
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvQuestion)
        TextView tvQuestion;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;

        public QaTagHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(QaTag qaTag, int pos) {
            ivAdd.setImageResource(qaTag.isSelect()?R.drawable.qa_tag_gou:R.drawable.qa_tag_add);
            ivIcon.setImageResource(imageRes[pos % imageRes.length]);
            // For example, a tag named Art is shown as "# Art #".
            tvName.setText("# " + qaTag.getName() + " #");
            // For example, a topic count of 5 gives 有5个问题, which reads as "5 questions".
            tvQuestion.setText("有" + qaTag.getTopic_cnt() + "个问题");
        }
    }
}
