/*
 * Shows a list of Chat messages as rows of two kinds, picked by whether the author's id matches
 * the current user's id. getItemViewType, getViewLayout and getViewHolder must map each type to
 * the same layout and holder. Each holder's initViewData shows text, an image or, for other users
 * only, a share card, based on the content type. It shows the time only when there is a gap from
 * the previous message in the list. Taps open the photo viewer, the author's page, or a detail
 * screen for the shared item.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.Chat;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends AbstractAdapter<Chat> {


    /**
     * Holders read this same list through getDatas to find the previous message when deciding
     * whether to show a time.
     */
    public ChatAdapter(Context context, List<Chat> datas) {
        super(context, datas);
    }

    /**
     * CHAT_THEIR gets the other side's holder and every other value, including CHAT_MINE, gets the
     * current user's. This must agree with getItemViewType and getViewLayout, or a row is bound to a
     * layout that lacks its holder's views.
     */
    @Override
    protected IViewHolder<Chat> getViewHolder(int viewType, View view) {
        if (viewType == APPConstant.CHAT_THEIR) {
            return new TheirViewHolder(view);
        } else {
            return new MineViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the current user's id. A row is the current user's only when that id
        // equals the author's id. Every other row, including one with a different or missing
        // match, becomes CHAT_THEIR.
        if (MyApplication.getUserId_2().equals(getDatas().get(position).getAuthor().getId())) {
            return APPConstant.CHAT_MINE;
        } else {
            return APPConstant.CHAT_THEIR;
        }
    }

    @Override
    protected int getViewLayout(int viewType) {
        if (viewType == APPConstant.CHAT_THEIR) {
            return R.layout.adapter_chat_their;
        } else {
            return R.layout.adapter_chat_mine;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Two types, one for each layout. Under the Android Adapter contract, each value
        // getItemViewType returns must lie between 0 and this count minus 1.
        return 2;
    }

    /**
     * Holder for the current user's own messages. Besides the content, it shows a send-failed icon
     * and a rejection label.
     */
    class MineViewHolder extends IViewHolder<Chat> {

        @BindView(R.id.tvText)
        TextView tvText;
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.ivError)
        ImageView ivError;

        @BindView(R.id.tvRejection)
        TextView tvRejection;

        public MineViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.image)
        void openImage() {
            // The remote URL is preferred. The locally held image Uri is used only when the URL is
            // empty, as its string form. When neither is present, a tap does nothing.
            if (!TextUtils.isEmpty(getObj().getImg_url())) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("paths", getObj().getImg_url());
                context.startActivity(intent);
            } else if (getObj().getLocalImage() != null) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("paths", getObj().getLocalImage().toString());
                context.startActivity(intent);
            }
        }

        @Override
        protected void initViewData(Chat data, int position) {
            // Every content type other than text, share types included, goes to the image branch
            // in the user's own rows.
            if (APPConstant.CONTENT_TYPE_TEXT.equals(data.getContent_type())) {
                tvText.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                tvText.setText(data.getText());
            } else {
                tvText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // The same preference as openImage: the remote URL first, then the local Uri. With
                // neither, no new image is set on the view.
                if (!TextUtils.isEmpty(data.getImg_url())) {
                    image.setImageURI(Uri.parse(data.getImg_url()));
                } else if (data.getLocalImage() != null) {
                    image.setImageURI(data.getLocalImage());
                }
            }
            // A message not marked as sent shows the error icon. The icon is hidden again when the
            // row is reused for a message that was sent.
            if (!data.isSucceed()) {
                ivError.setVisibility(View.VISIBLE);
            } else {
                ivError.setVisibility(View.GONE);
            }

            if (data.isRejection()) {
                tvRejection.setVisibility(View.VISIBLE);
            } else {
                tvRejection.setVisibility(View.GONE);
            }

            // show the time only when more than a minute has passed since the previous message
            Date sentAt = DateUtils.paresDate(data.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
            // Example: previous 10:00:00, this one 10:00:45, a 45000 ms gap, so the time is
            // hidden. At 10:01:30 the gap is 90000 ms, more than 60000, so it shows. A gap of
            // exactly 60000 ms hides it. The first row always shows its time.
            if (position > 0) {
                Date prevSentAt = DateUtils.paresDate(getDatas().get(position - 1).getCreate_at(), "yyyy-MM-dd HH:mm:ss");
                if (sentAt.getTime() - prevSentAt.getTime() > 1000 * 60) {
                    tvCreateTime.setVisibility(View.VISIBLE);
                } else {
                    tvCreateTime.setVisibility(View.GONE);
                }
            } else {
                tvCreateTime.setVisibility(View.VISIBLE);
            }
            // The text is set even when the view is hidden, so it stays in step with the message
            // the row shows.
            tvCreateTime.setText(DateUtils.formatDate(sentAt, "MM-dd HH:mm"));
            tvText.setTextIsSelectable(true);
        }
    }

    /**
     * Holder for other users' messages. It adds an avatar, a verified badge and a share card that
     * previews a shared archive or topic.
     */
    class TheirViewHolder extends IViewHolder<Chat> {

        @BindView(R.id.sdvHead)
        SimpleDraweeView sdvHead;
        @BindView(R.id.tvText)
        TextView tvText;
        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;
        @BindView(R.id.image)
        SimpleDraweeView image;

        @BindView(R.id.iv_varified)
        ImageView ivVarified;

        @BindView(R.id.llShare)
        LinearLayout llShare;

        @BindView(R.id.tvShareTitle)
        TextView tvShareTitle;

        @BindView(R.id.sdvShare)
        SimpleDraweeView sdvShare;

        @BindView(R.id.tvShareContent)
        TextView tvShareContent;

        public TheirViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.image)
        void openImage() {
            // Unlike the user's own rows, there is no local-image fallback here, so a message with
            // an empty URL opens nothing.
            if (!TextUtils.isEmpty(getObj().getImg_url())) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("paths", getObj().getImg_url());
                context.startActivity(intent);
            }
        }

        @OnClick(R.id.sdvHead)
        void openThem() {
            // Tapping an official author's avatar does nothing. Only other authors open their
            // page.
            if (!getObj().getAuthor().isIs_official()) {
                ThemPageActivity.open(context, getObj().getAuthor().getId());
            }
        }


        @OnClick(R.id.llShare)
        void openShare() {
            // Only archive and topic shares respond to a tap. Any other type, or a missing
            // collection or topic, leaves the tap with no effect.
            if (APPConstant.CONTENT_TYPE_ARCHIVE.equals(getObj().getContent_type())) {
                if (getObj().getCollection() != null) {
                    // The archive's id and its author's nickname, constellation and gender go in
                    // as extras for the detail screen.
                    Intent intent = new Intent(context, FileDetailActivity.class);
                    intent.putExtra("extra_id", getObj().getCollection().getArchive().getArchive_id());
                    intent.putExtra("extra_nickname", getObj().getCollection().getAuthor().getNickname());
                    intent.putExtra("extra_constellation", getObj().getCollection().getAuthor().getConstellation());
                    intent.putExtra("extra_gender", getObj().getCollection().getAuthor().getGender());
                    context.startActivity(intent);
                }
            } else if (APPConstant.CONTENT_TYPE_TOPIC.equals(getObj().getContent_type())) {
                if (getObj().getTopic() != null) {
                    // Official topics open TopicDetailActivity and all other topics open
                    // QuestionDetailActivity. Both get the topic id under the same extra key.
                    if (getObj().getTopic().isIs_official()) {
                        Intent intent = new Intent(context, TopicDetailActivity.class);
                        intent.putExtra("extra_id", getObj().getTopic().getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, QuestionDetailActivity.class);
                        intent.putExtra("extra_id", getObj().getTopic().getId());
                        context.startActivity(intent);
                    }
                }
            }
        }

        @Override
        protected void initViewData(Chat data, int position) {
            // There are three cases: text shows only tvText, image shows only image, and any other
            // type shows the share card. The branches hide the other two views because rows are
            // reused.
            if (APPConstant.CONTENT_TYPE_TEXT.equals(data.getContent_type())) {
                tvText.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                tvText.setText(data.getText());
            } else if (APPConstant.CONTENT_TYPE_IMAGE.equals(data.getContent_type())) {
                tvText.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getImg_url())) {
                    image.setImageURI(Uri.parse(data.getImg_url()));
                }
            } else {
                // The card's image is hidden and its content cleared before filling. A reused row
                // then shows no stale preview when the type is neither archive nor topic, or when
                // its collection or topic is missing. The message text always becomes the card
                // title.
                llShare.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                tvShareTitle.setText(data.getText());
                sdvShare.setVisibility(View.GONE);
                tvShareContent.setText("");
                if (APPConstant.CONTENT_TYPE_ARCHIVE.equals(data.getContent_type())) {
                    if (data.getCollection() != null) {
                        // An archive without an image URL keeps the preview hidden, and only its
                        // name is shown under the title.
                        if (!TextUtils.isEmpty(data.getCollection().getArchive().getImg_url())) {
                            sdvShare.setVisibility(View.VISIBLE);
                            sdvShare.setImageURI(data.getCollection().getArchive().getImg_url());
                        } else {
                            sdvShare.setVisibility(View.GONE);
                        }
                        tvShareContent.setText(data.getCollection().getArchive().getName());
                    }
                } else if (APPConstant.CONTENT_TYPE_TOPIC.equals(data.getContent_type())) {
                    if (data.getTopic() != null) {
                        // A topic follows the same rule: the image only when it has a URL, with
                        // its title as the content line.
                        if (!TextUtils.isEmpty(data.getTopic().getImg_url())) {
                            sdvShare.setVisibility(View.VISIBLE);
                            sdvShare.setImageURI(data.getTopic().getImg_url());
                        } else {
                            sdvShare.setVisibility(View.GONE);
                        }
                        tvShareContent.setText(data.getTopic().getTitle());
                    }
                }
            }
            
            // Official authors get the verified badge. It is cleared otherwise, so a reused row
            // does not keep it.
            if (data.getAuthor().isIs_official()) {
                ivVarified.setVisibility(View.VISIBLE);
            } else {
                ivVarified.setVisibility(View.GONE);
            }
            // Time visibility follows the same gap rule as the user's own rows: shown for the
            // first row, hidden unless the gap from the previous message is over 60000 ms.
            Date sentAt = DateUtils.paresDate(data.getCreate_at(), "yyyy-MM-dd HH:mm:ss");
            if (position > 0) {
                Date prevSentAt = DateUtils.paresDate(getDatas().get(position - 1).getCreate_at(), "yyyy-MM-dd HH:mm:ss");
                if (sentAt.getTime() - prevSentAt.getTime() > 1000 * 60) {
                    tvCreateTime.setVisibility(View.VISIBLE);
                } else {
                    tvCreateTime.setVisibility(View.GONE);
                }
            } else {
                tvCreateTime.setVisibility(View.VISIBLE);
            }
            tvCreateTime.setText(DateUtils.formatDate(sentAt, "MM-dd HH:mm"));
            // The avatar is filled by ImageUtil from the author's portrait and constellation on
            // every bind.
            ImageUtil.setHeadImage(sdvHead, data.getAuthor().getPortrait(), data.getAuthor().getConstellation());
            tvText.setTextIsSelectable(true);
        }
    }
}
