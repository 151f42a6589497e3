/*
 * Builds a vote card for a Qa: the CardView is cleared, then filled with a vertical LinearLayout
 * holding one TextView per entry of getVote_options. isVote_flag and getNew_vote_value decide
 * which row is marked and whether rows take clicks. A click only reports its index to the
 * listener; the card changes only when the caller calls buildView again with updated data.
 */
package com.obravia.exmuseum.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obravia.exmuseum.model.Qa;

import java.util.List;

/**
 * 问题/话题的投票卡片：每个选项一行，点一行即投给该选项（序号从 0 开始）。投过票后标出所投的选项，
 * 不能再投。不可投票或没有选项时卡片隐藏。
 */
public class QaOpationHelper {

    public interface VoteListener {
        void onSelect(int selectIndex);
    }

    public static void buildView(CardView cardView, Qa qa, final VoteListener listener) {
        // 重新加载后会再次调用，先清掉上次的选项
        cardView.removeAllViews();
        List<String> options = qa == null ? null : qa.getVote_options();
        if (qa == null || !qa.isIs_votable() || options == null || options.isEmpty()) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        Context context = cardView.getContext();
        LinearLayout optionList = new LinearLayout(context);
        optionList.setOrientation(LinearLayout.VERTICAL);
        int padding = LocalDisplay.dp2px(15);
        for (int i = 0; i < options.size(); i++) {
            // A final copy lets each click listener keep its own row number.
            final int index = i;
            // A row is marked only when a vote exists and new_vote_value equals its index; a value
            // outside 0 to size-1 marks no row.
            boolean voted = qa.isVote_flag() && qa.getNew_vote_value() == i;
            TextView option = new TextView(context);
            option.setPadding(padding, padding, padding, padding);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            option.setText(voted ? options.get(i) + "  ✓" : options.get(i));
            option.setSelected(voted);
            // Once a vote exists, no row gets a click listener, so nothing can be voted again from
            // this card.
            if (!qa.isVote_flag()) {
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSelect(index);
                    }
                });
            }
            optionList.addView(option);
        }
        cardView.addView(optionList);
    }
}
