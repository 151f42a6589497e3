/*
 * Lists users found by a search in a RecyclerView.RecyclerAdapter, one adapter_user_search row per
 * User. All rows share the query text set through setTarget. UserViewHolder.initViewData uses it
 * to colour the first match in each nickname, then fills the avatar and a detail line. Tapping a
 * row opens that user's page through ThemPageActivity.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class UserSearchAdapter extends RecyclerView.RecyclerAdapter<User> {

    /**
     * The text to highlight in nicknames; null or empty turns highlighting off.
     */
    private String target;

    /**
     * Only stores the query, so rows already bound keep their old highlight until they are bound
     * again.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public UserSearchAdapter(Context context, List<User> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.IViewHolder<User> getViewHolder(int position, View itemView) {
        return new UserViewHolder(itemView);
    }

    @Override
    protected int getViewLayout(int position) {
        return R.layout.adapter_user_search;
    }

    class UserViewHolder extends RecyclerView.IViewHolder<User> {

        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvDetail)
        TextView tvDetail;

        public UserViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(User user, int position) {
            // Only the first match is highlighted. Each piece is HTML-encoded before the font tag
            // is added, so markup in a nickname or in the query shows as text. Example: nickname
            // "abcde" with target "bc" gives matchStart = 1, producing "a", then a coloured "bc",
            // then "de".
            if (!TextUtils.isEmpty(target)){
                // String.indexOf is case-sensitive, so "BC" finds nothing in "abcde" and the plain
                // nickname is shown.
                int matchStart = user.getNickname().indexOf(target);
                if (matchStart>=0){
                    tvUserName.setText(Html.fromHtml(TextUtils.htmlEncode(user.getNickname().substring(0,matchStart))+"<font color='#D3B25A'>"+TextUtils.htmlEncode(target)+"</font>"
                    +TextUtils.htmlEncode(user.getNickname().substring(matchStart+target.length()))));
                } else {
                    tvUserName.setText(user.getNickname());
                }
            }else {
                tvUserName.setText(user.getNickname());
            }
            // Passes both the URL and the constellation, and ImageUtil.setHeadImage chooses
            // between them.
            ImageUtil.setHeadImage(ivHead,user.getImg_url(),user.getConstellation());
            String location = user.getLocation();
            // An empty or null location is replaced by a fixed placeholder phrase.
            if (TextUtils.isEmpty(location)){
                location = "银河系深处";
            }
            // Constellation and gender are joined with no separator, followed by "，位于" and the
            // location; for example "X", "Y" and "Z" give "XY，位于Z".
            tvDetail.setText(user.getConstellation()+user.getGender()+"，位于"+location);
        }

        @OnClick({R.id.llParent})
        void openThem(){
            // Opens the page for the bound user's user_id, using the holder's getContext().
            ThemPageActivity.open(getContext(),getObj().getUser_id());
        }

    }
}
