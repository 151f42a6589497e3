/*
 * Lists favourited entries. Each ThemPage.FavListBean row shows the author's avatar and name, the
 * entry name, and the linked article's body, image and relative update time. Taps on the avatar,
 * the author name or the top strip open ThemPageActivity for the author's id. A tap on the row
 * body opens FileDetailActivity with an ArchiveResult built from parts of the row. Click handlers
 * read the row's model through getObj rather than keeping their own copy.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.ThemPage;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.Date;
import java.util.List;

public class ThemFavAdapter extends AbstractAdapter<ThemPage.FavListBean> {
    protected IViewHolder<ThemPage.FavListBean> getViewHolder(int type, View itemView) {
        return new ViewHoder(itemView);
    }

    protected int getViewLayout(int type) {
        return R.layout.adapter_them_fav;
    }

    public ThemFavAdapter(Context context, List<ThemPage.FavListBean> datas) {
        super(context, datas);
    }

    public class ViewHoder extends IViewHolder<ThemPage.FavListBean> {
        @BindView(R.id.anthor_name_tv)
        TextView anthorNameTv;
        @BindView(R.id.content_iv)
        SimpleDraweeView contentIv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.item_lly)
        LinearLayout itemLly;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;
        @BindView(R.id.time_tv)
        TextView timeTv;

        public ViewHoder(View itemView) {
            super(itemView);
        }

        protected void initViewData(ThemPage.FavListBean model, int position) {
            // With no author the avatar is cleared. An author without an image URL gets a
            // head image chosen from the constellation.
            if (model.getAuthor() != null) {
                if (TextUtils.isEmpty(model.getAuthor().getImg_url())) {
                    ImageUtil.setHeadImage(this.sdvImage, model.getAuthor().getConstellation());
                } else {
                    this.sdvImage.setImageURI(Uri.parse(model.getAuthor().getImg_url()));
                }
            } else {
                this.sdvImage.setImageURI((Uri) null);
            }
            // A missing author name clears its TextView. Title and body are written only when
            // present; an empty value leaves the TextView's current text in place.
            if (!(model.getAuthor() == null || TextUtils.isEmpty(model.getAuthor().getNickname()))) {
                // The nickname is shown after a fixed author label.
                this.anthorNameTv.setText("作者：" + model.getAuthor().getNickname());
            } else {
                this.anthorNameTv.setText("");
            }
            if (!TextUtils.isEmpty(model.getName())) {
                this.nameTv.setText(model.getName());
            }
            // With no article, the time, body and image views are left as they are.
            if (model.getL_article() != null) {
                // The age is measured against the device clock. Under one hour shows "just
                // updated", under 24 hours shows whole hours, 24 to 48 hours shows "yesterday",
                // under 7 days shows whole days, and anything older shows the date as yyyy.MM.dd.
                // For example, 18,000,000 ms is 5 hours and 259,200,000 ms is 3 days. Division
                // truncates, so 5h59m still shows 5. A future date gives a negative difference and
                // lands in the first branch.
                if (!TextUtils.isEmpty(model.getL_article().getCreate_at().toString())) {
                    Date date = DateUtils.paresDate(model.getL_article().getCreate_at(), "yyyy-MM-dd HH:mm:ss");
                    long differceTime = System.currentTimeMillis() - date.getTime();
                    if (differceTime < 3600000L) {
                        this.timeTv.setText("刚刚更新");
                    } else if (differceTime < 86400000) {
                        this.timeTv.setText((differceTime / 3600000L) + "小时前更新");
                    } else if (differceTime < 172800000) {
                        this.timeTv.setText("昨天更新");
                    } else if (differceTime < 604800000) {
                        this.timeTv.setText((differceTime / 86400000) + "天前更新");
                    } else {
                        this.timeTv.setText(DateUtils.formatDate(date, "yyyy.MM.dd") + "更新");
                    }
                }
                if (!TextUtils.isEmpty(model.getL_article().getBody())) {
                    this.contentTv.setText(model.getL_article().getBody());
                }
                // A missing or empty image URL hides the image. Returning here skips only the
                // image setup, since nothing follows it.
                if (model.getL_article().getImg_url() == null || TextUtils.isEmpty(model.getL_article().getImg_url().toString())) {
                    this.contentIv.setVisibility(View.GONE);
                    return;
                }
                this.contentIv.setVisibility(View.VISIBLE);
                this.contentIv.setImageURI(model.getL_article().getImg_url().toString());
            }
        }

        /**
         * Both this method and openThemActivity open the author's page by id; a row with no author
         * ignores the click.
         */
        @OnClick({R.id.llTop})
        void openThemPage() {
            if (getObj().getAuthor() == null) {
                return;
            }
            Intent intent = new Intent(ThemFavAdapter.this.context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getAuthor().getId());
            ThemFavAdapter.this.context.startActivity(intent);
        }

        /**
         * Builds a fresh ArchiveResult holding only the archive id and the author's nickname,
         * constellation and gender. The author's id and image URL are not copied. With no author,
         * an empty Author is still attached, so the result never carries a null author.
         */
        @OnClick({R.id.item_lly})
        void openFileDetail() {
            Intent intent = new Intent(ThemFavAdapter.this.context, FileDetailActivity.class);
            ArchiveResult result = new ArchiveResult();
            Archive archive = new Archive();
            Author author = new Author();
            archive.setArchive_id(getObj().getArchive_id());
            if (getObj().getAuthor() != null) {
                author.setNickname(getObj().getAuthor().getNickname());
                author.setConstellation(getObj().getAuthor().getConstellation());
                author.setGender(getObj().getAuthor().getGender());
            }
            result.setArchive(archive);
            result.setAuthor(author);
            // The favourite flag is set true for every row, whatever the bean contains.
            result.setFav_flag(true);
            intent.putExtra("extra_datas", result);
            ThemFavAdapter.this.context.startActivity(intent);
        }

        @OnClick({R.id.sdvImage, R.id.anthor_name_tv})
        void openThemActivity() {
            if (getObj().getAuthor() == null) {
                return;
            }
            Intent intent = new Intent(ThemFavAdapter.this.context, ThemPageActivity.class);
            intent.putExtra("extra_user_id", getObj().getAuthor().getId());
            ThemFavAdapter.this.context.startActivity(intent);
        }
    }
}
