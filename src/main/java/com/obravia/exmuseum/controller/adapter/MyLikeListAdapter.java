/*
 * Lists the user's liked entries, built from Follow.FollowListBean items, in the project's
 * RecyclerView adapter. Each row uses the adapter_like layout and a ContentHolder whose views and
 * avatar/name clicks are bound by MyLikeListAdapter$ContentHolder_ViewBinding. initViewData fills
 * author, name, update time, body and picture from the item and its l_article. It then attaches
 * two per-bind listeners. The delete view reports the row position to the OnUnLikeListener given
 * to the constructor. The row itself opens FileDetailActivity with a small ArchiveResult built
 * from the item.
 */
package com.obravia.exmuseum.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.Follow;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.Date;
import java.util.List;

public class MyLikeListAdapter extends RecyclerView.RecyclerAdapter<Follow.FollowListBean>{
    private Context context;
    /**
     * Receives the bound row's position when its delete view is tapped.
     */
    private OnUnLikeListener onListener;
    private List<Follow.FollowListBean> datas;

    public MyLikeListAdapter(Context mContext, OnUnLikeListener onListener,List<Follow.FollowListBean> mDatas) {
        super(mContext, mDatas);
        this.context=mContext;
        this.onListener=onListener;
        this.datas=mDatas;
    }

    @Override
    protected RecyclerView.IViewHolder<Follow.FollowListBean> getViewHolder(int i, View view) {
        return new ContentHolder(view);
    }

    @Override
    protected int getViewLayout(int i) {
        return R.layout.adapter_like;
    }

    public class ContentHolder extends RecyclerView.IViewHolder<Follow.FollowListBean>{

        @BindView(R.id.anthor_name_tv)
        TextView anthorNameTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.content_iv)
        SimpleDraweeView contentIv;
        @BindView(R.id.delete_tv)
        AppCompatTextView deleteTv;
        @BindView(R.id.item_lly)
        LinearLayout itemLly;
        @BindView(R.id.sdvImage)
        SimpleDraweeView sdvImage;

        public ContentHolder(View view) {
            super(view);
        }
        @OnClick({R.id.sdvImage,R.id.anthor_name_tv})
        void openThemActivity(){
            if(getObj().getAuthor()==null){
                return;
            }
            Intent intent = new Intent(context, ThemPageActivity.class);
            intent.putExtra("extra_user_id",getObj().getAuthor().getId());
            context.startActivity(intent);
        }
        @Override
        protected void initViewData(final Follow.FollowListBean t, final int position) {
            // A new LayoutParams is set on every bind, so the row always fills the parent's width
            // and wraps its height, whatever the layout file says.
            androidx.recyclerview.widget.RecyclerView.LayoutParams params=new androidx.recyclerview.widget.RecyclerView.LayoutParams(androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT,androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT);
            itemLly.setLayoutParams(params);
            // Author fields are filled only when an author exists, and cleared otherwise. An empty
            // avatar url falls back to the constellation head image.
            if(t.getAuthor()!=null){
                if (TextUtils.isEmpty(t.getAuthor().getImg_url())) {
                    ImageUtil.setHeadImage(sdvImage, t.getAuthor().getConstellation());
                }else {
                    sdvImage.setImageURI(Uri.parse(t.getAuthor().getImg_url()));
                }
            }else {
                ImageUtil.setHeadImage(sdvImage, null);
            }
            // Cleared before the conditional set, because a recycled holder would otherwise keep
            // the previous item's author text.
            anthorNameTv.setText("");
            if(t.getAuthor()!=null){
                if(!TextUtils.isEmpty(t.getAuthor().getNickname())){
                    anthorNameTv.setText("作者："+t.getAuthor().getNickname());
                }
            }
            // Same reset, so an item with an empty name shows nothing.
            nameTv.setText("");
            if(!TextUtils.isEmpty(t.getName())){
                nameTv.setText(t.getName());
            }
            // Both are cleared first. When l_article is null they stay empty and contentIv keeps
            // whatever visibility it last had.
            timeTv.setText("");
            contentTv.setText("");
            if(t.getL_article()!=null){
                // create_at must be non-null, since toString() is called on it before the
                // emptiness check.
                if(!TextUtils.isEmpty(t.getL_article().getCreate_at().toString())){
                    // Relative update time from elapsedMs. Under 1 h shows "just updated". 5 h
                    // shows 5小时前更新. 30 h shows "yesterday". 3.5 days (302,400,000 ms) shows 3天前更新
                    // through integer division. Beyond that the date is formatted as yyyy.MM.dd.
                    Date date = DateUtils.paresDate(t.getL_article().getCreate_at(), "yyyy-MM-dd HH:mm:ss");
                    // A create time in the future gives a negative value, which falls into the
                    // first branch.
                    long elapsedMs = System.currentTimeMillis() - date.getTime();
                    if (elapsedMs < 60 * 60 * 1000) {
                        timeTv.setText("刚刚更新");
                    } else if (elapsedMs < 24 * 60 * 60 * 1000) {
                        timeTv.setText(elapsedMs / (60 * 60 * 1000) + "小时前更新");
                    } else if (elapsedMs < 48 * 60 * 60 * 1000) {
                        timeTv.setText("昨天更新");
                    } else if (elapsedMs < 7 * 24 * 60 * 60 * 1000) {
                        timeTv.setText(elapsedMs / (24 * 60 * 60 * 1000) + "天前更新");
                    } else {
                        timeTv.setText(DateUtils.formatDate(date, "yyyy.MM.dd") + "更新");
                    }
                }
                if(!TextUtils.isEmpty(t.getL_article().getBody())){
                    contentTv.setText(t.getL_article().getBody());
                }
                // img_url is turned into text with toString(); null or empty hides the picture,
                // anything else shows it.
                if(t.getL_article().getImg_url()!=null&&!TextUtils.isEmpty(t.getL_article().getImg_url().toString())){
                    contentIv.setVisibility(View.VISIBLE);
                    contentIv.setImageURI(t.getL_article().getImg_url().toString());
                }else {
                    contentIv.setVisibility(View.GONE);

                }
            }
            // A new listener each bind, capturing the position passed to this bind.
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onListener.onUnLike(position);
                }
            });
            // Builds a minimal ArchiveResult: the archive id plus the author's nickname,
            // constellation and gender when an author exists. With no author, the Author object
            // stays empty. fav_flag is always set true.
            itemLly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FileDetailActivity.class);
                    ArchiveResult archiveResult=new ArchiveResult();
                    Archive archive=new Archive();
                    Author author=new Author();
                    archive.setArchive_id(t.getArchive_id());
                    if(t.getAuthor()!=null){
                        author.setNickname(t.getAuthor().getNickname());
                        author.setConstellation(t.getAuthor().getConstellation());
                        author.setGender(t.getAuthor().getGender());
                    }
                    archiveResult.setArchive(archive);
                    archiveResult.setAuthor(author);
                    archiveResult.setFav_flag(true);
                    // ArchiveResult goes into the intent as one extra, so it must be a
                    // Serializable or Parcelable type for putExtra to accept it.
                    intent.putExtra("extra_datas",archiveResult);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Implemented by the caller to remove a like. The int it gets is the row position from
     * deleteTv.
     */
    public interface OnUnLikeListener{
        void onUnLike(int id);
    }
}
