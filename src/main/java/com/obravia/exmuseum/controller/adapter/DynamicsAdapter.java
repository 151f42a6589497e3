/*
 * Renders a feed of activity on the user's stories, old items and comments as list rows.
 * AbstractAdapter gets a ViewHolder for each row from getViewHolder and the row layout from
 * getViewLayout. initViewData then fills the picture, the avatar, the relative time and three
 * HTML-styled text lines. The row's numeric type decides which of the three lines get content, and
 * any line left empty is hidden. Text colours come from the outer adapter's helpers and follow the
 * night-skin setting at bind time.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.DynamicsResult;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.List;

public class DynamicsAdapter extends AbstractAdapter<DynamicsResult.DynamicsBean> {


    public DynamicsAdapter(Context context, List<DynamicsResult.DynamicsBean> datas) {
        super(context, datas);
    }

    @Override
    protected IViewHolder<DynamicsResult.DynamicsBean> getViewHolder(int pos, View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Non-static inner class so that it can call the adapter's colour helpers;
     * DynamicsAdapter$ViewHolder_ViewBinding assigns its view fields.
     */
    class ViewHolder extends IViewHolder<DynamicsResult.DynamicsBean> {

        @BindView(R.id.tvContent1)
        TextView tvContent1;
        @BindView(R.id.tvContent2)
        TextView tvContent2;
        @BindView(R.id.tvContent3)
        TextView tvContent3;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViewData(DynamicsResult.DynamicsBean itemBean, int pos) {
            // The picture comes from the attached item when there is one, otherwise from the
            // archive. An empty URL hides the picture with GONE so it takes no space in the row.
            if (itemBean.getItem() != null) {
                if (!TextUtils.isEmpty(itemBean.getItem().getImg_url())) {
                    sdvImage.setImageURI(Uri.parse(itemBean.getItem().getImg_url()));
                    sdvImage.setVisibility(View.VISIBLE);
                } else {
                    sdvImage.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(itemBean.getArchive().getImg_url())) {
                    sdvImage.setImageURI(Uri.parse(itemBean.getArchive().getImg_url()));
                    sdvImage.setVisibility(View.VISIBLE);
                } else {
                    sdvImage.setVisibility(View.GONE);
                }
            }

            // Without an avatar URL, ImageUtil chooses the avatar from the author's constellation
            // instead.
            if (!TextUtils.isEmpty(itemBean.getImg_url())) {
                ivHead.setImageURI(Uri.parse(itemBean.getImg_url()));
            } else {
                ImageUtil.setHeadImage(ivHead, itemBean.getConstellation());
            }
            // create_at must follow the pattern yyyy-MM-dd HH:mm:ss before DateUtils turns it into
            // the update label.
            tvTime.setText(DateUtils.getUpdateString(DateUtils.paresDate(itemBean.getCreate_at(), "yyyy-MM-dd HH:mm:ss")));
            // Each buffer becomes one text line: userName feeds tvContent1, storyTitle feeds
            // tvContent2 and remark feeds tvContent3. A buffer stays empty unless the matching
            // case below fills it.
            StringBuffer userName = new StringBuffer();
            StringBuffer storyTitle = new StringBuffer();
            StringBuffer remark = new StringBuffer();

            // dynamic_type arrives as a numeric string. A value that matches no case leaves all
            // three buffers empty, so tvContent2 and tvContent3 are hidden and tvContent1 shows
            // nothing.
            switch (Integer.parseInt(itemBean.getDynamic_type())) {
                // Every case starts userName with the author's name in bold, followed by an action
                // phrase, both in the name colour. The cases differ only in that phrase and in
                // which of the other two lines they fill.
                case DynamicsResult.TYPE_FOLLOW://(跟读了你的故事)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 跟读了你的故事");
                    userName.append("</font>");
                    storyTitle.append("<font color='" + getTitleColor() + "'>");
                    storyTitle.append(htmlText(itemBean.getArchive().getName()));
                    storyTitle.append("</font>");
                    break;
                case DynamicsResult.TYPE_LIKE://(喜欢了你的故事)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 喜欢了你的故事");
                    userName.append("</font>");
                    storyTitle.append("<font color='" + getTitleColor() + "'>");
                    storyTitle.append(htmlText(itemBean.getArchive().getName()));
                    storyTitle.append("</font>");
                    break;
                // A story comment fills all three lines: the actor and phrase, the story title,
                // and the comment body in the remark colour.
                case DynamicsResult.TYPE_COMMONT://(评论了你的故事)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 评论了你的故事");
                    userName.append("</font>");
                    storyTitle.append("<font color='" + getTitleColor() + "'>");
                    storyTitle.append(htmlText(itemBean.getArchive().getName()));
                    storyTitle.append("</font>");
                    remark.append("<font color='" + getRemarkColor() + "'>");
                    remark.append(htmlText(itemBean.getComment()));
                    remark.append("</font>");
                    break;
                // Here one sentence spans two lines. userName ends with the phrase that comes
                // before the story name, and storyTitle adds the closing phrase after the title in
                // the name colour, so the title sits inside the sentence.
                case DynamicsResult.TYPE_COMMONT_TO://(回复了你的评论)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 在故事");
                    userName.append("</font>");
                    storyTitle.append("<font color='" + getTitleColor() + "'>");
                    storyTitle.append(htmlText(itemBean.getArchive().getName()));
                    storyTitle.append("</font>");
                    storyTitle.append("<font color='" + getNameColor() + "'>");
                    storyTitle.append(" 里回复了你的评论");
                    storyTitle.append("</font>");
                    remark.append("<font color='" + getRemarkColor() + "'>");
                    remark.append(htmlText(itemBean.getComment()));
                    remark.append("</font>");
                    break;
                // A like on an old item fills only userName, so both lower lines end up hidden.
                case DynamicsResult.TYPE_OLD_GOOD_LIKE://(喜欢了你的旧物)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 喜欢了你的旧物");
                    userName.append("</font>");
                    break;
                // Comments on old items take the remark from item_comment rather than comment, and
                // they leave storyTitle empty, which hides tvContent2.
                case DynamicsResult.TYPE_OLD_GOOD_COMMONT://(评论了你的旧物)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 评论了你的旧物");
                    userName.append("</font>");
                    remark.append("<font color='" + getRemarkColor() + "'>");
                    remark.append(htmlText(itemBean.getItem_comment()));
                    remark.append("</font>");
                    break;
                case DynamicsResult.TYPE_OLD_GOOD__COMMONT_TO://(回复了你的旧物评论)
                    userName.append("<b><font color='" + getNameColor() + "'>");
                    userName.append(htmlText(itemBean.getAuthor_name()));
                    userName.append("</font></b>");
                    userName.append("<font color='" + getNameColor() + "'>");
                    userName.append(" 回复了你的旧物评论");
                    userName.append("</font>");
                    remark.append("<font color='" + getRemarkColor() + "'>");
                    remark.append(htmlText(itemBean.getItem_comment()));
                    remark.append("</font>");
                    break;
            }
            // Visibility is set in both branches so that the row always matches this item,
            // whatever an earlier bind of the same view set.
            if (storyTitle.length() == 0) {
                tvContent2.setVisibility(View.GONE);
            } else {
                tvContent2.setVisibility(View.VISIBLE);
            }
            if (remark.length() == 0) {
                tvContent3.setVisibility(View.GONE);
            } else {
                tvContent3.setVisibility(View.VISIBLE);
            }
            // Html.fromHtml turns the font and b tags into styled spans; an empty buffer gives
            // empty text.
            tvContent1.setText(Html.fromHtml(userName.toString()));
            tvContent2.setText(Html.fromHtml(storyTitle.toString()));
            tvContent3.setText(Html.fromHtml(remark.toString()));
        }

        /**
         * Triggered by the debounced listener that the ViewBinding puts on ivHead. It opens the
         * page for the user_id of the item returned by getObj().
         */
        @OnClick(R.id.ivHead)
        void openThemPage() {
            ThemPageActivity.open(context, getObj().getUser_id());
        }
    }

    /**
     * The night skin uses a light grey for names and action phrases, the day skin a darker grey.
     * The setting is read on every bind, so a skin change shows when a row is next bound.
     */
    private String getNameColor() {
        if (MyApplication.getInstance().isNightSkin()) {
            return "#e2e2e2";
        } else {
            return "#5e5e5e";
        }
    }

    /**
     * Story titles are black in the day skin and light grey in the night skin.
     */
    private String getTitleColor() {
        if (MyApplication.getInstance().isNightSkin()) {
            return "#e2e2e2";
        } else {
            return "#000000";
        }
    }

    /**
     * Comment text gets a mid grey in the night skin and a dark grey in the day skin.
     */
    private String getRemarkColor() {
        if (MyApplication.getInstance().isNightSkin()) {
            return "#666666";
        } else {
            return "#313131";
        }
    }

    /**
     * Escapes HTML special characters so that user text appears as typed instead of being read as
     * tags inside the font markup. For example, A&B becomes A&amp;B and renders as A&B. A null
     * argument returns null.
     */
    private static String htmlText(Object text) {
        return text == null ? null : TextUtils.htmlEncode(text.toString());
    }

    /**
     * Every row uses the same layout, whatever the view type.
     */
    @Override
    protected int getViewLayout(int type) {
        return R.layout.adapter_dynamics;
    }


}
