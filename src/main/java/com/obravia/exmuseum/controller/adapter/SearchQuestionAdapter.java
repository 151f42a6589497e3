/*
 * Shows search results as list rows. Each row shows a question title, with the search term
 * coloured, and a reply count. Tapping a row opens a detail screen, and the screen depends on
 * whether the question is official. The search term lives on the adapter through setTarget, and
 * every holder reads it. Because it is read in initViewData, a new term only appears on rows that
 * are bound again.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.SearchQuestion;

import java.util.List;

public class SearchQuestionAdapter extends AbstractAdapter<SearchQuestion> {
    /**
     * The search term to highlight in titles. When it is null or empty, titles are shown as plain
     * text.
     */
    private String target;

    public void setTarget(String target) {
        this.target = target;
    }

    public SearchQuestionAdapter(Context context, List<SearchQuestion> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder getViewHolder(int position, View rootView) {
        return new SearchQuestionHolder(rootView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_search_question;
    }

    class SearchQuestionHolder extends IViewHolder<SearchQuestion> {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;

        public SearchQuestionHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(SearchQuestion obj, int position) {
            // Only the first occurrence is coloured. For example, title "abcabc" with term "bc"
            // gives index 1, so the row shows "a", then "bc" in colour, then "abc". Each piece is
            // HTML-encoded before Html.fromHtml, so angle brackets or ampersands in the title stay
            // literal text and are not read as markup.
            if (!TextUtils.isEmpty(target)) {
                int index = obj.getTitle().indexOf(target);
                if (index >= 0) {
                    // highlight the search term inside the title
                    tvTitle.setText(Html.fromHtml(TextUtils.htmlEncode(obj.getTitle().substring(0, index)) + "<font color='#D3B25A'>" + TextUtils.htmlEncode(target) + "</font>" + TextUtils.htmlEncode(obj.getTitle().substring(index + target.length(), obj.getTitle().length()))));
                } else {
                    tvTitle.setText(obj.getTitle());
                }
            } else {
                tvTitle.setText(obj.getTitle());

            }
            // A count of zero or less shows the no-answers text instead of the count.
            if (obj.getReply_cnt() > 0) {
                tvAnswerNum.setText("共" + obj.getReply_cnt() + "个回答");
            } else {
                tvAnswerNum.setText("暂无回答");
            }
        }

        @OnClick(R.id.llParent)
        void openQueston() {
            SearchQuestion bean = getObj();
            // Official questions open TopicDetailActivity, and all others open
            // QuestionDetailActivity. Both receive the question id under "extra_id".
            if (bean.isIs_official()) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("extra_id", bean.getId());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("extra_id", bean.getId());
                context.startActivity(intent);
            }
        }
    }
}
