/*
 * Shows ArchiveResult items in a list, one adapter_home_archive row each, through the app's
 * RecyclerView.RecyclerAdapter base. For each row the base asks for the layout and a ViewHolder.
 * The holder's initViewData then fills the author, update time, archive stats, word count and tag
 * chips from the item. Holders are reused across rows, so every branch sets or resets each view it
 * touches, and nothing from a previous item is left showing. Clicks on the row, the author area,
 * the report icon and the tag chips start other activities, passing ids or the whole item as
 * intent extras.
 */
package com.obravia.exmuseum.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.ReportedActivity;
import com.obravia.exmuseum.controller.activity.TagArchiveActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.popup.ReportedWindow;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ArchiveRecyclerAdapter extends RecyclerView.RecyclerAdapter<ArchiveResult> {
  /**
   * Returns the last item's id, or the base class's value when getLastObj yields null.
   */
  @Override public String getLastId() {
    ArchiveResult obj = getLastObj();
    if (obj != null) return obj.getId();
    return super.getLastId();
  }

  public ArchiveRecyclerAdapter(Context context, List<ArchiveResult> datas) {
    super(context, datas);
  }

  @Override
  protected RecyclerView.IViewHolder<ArchiveResult> getViewHolder(int position, View item) {
    return new ViewHolder(item);
  }

  @Override
  protected int getViewLayout(int position) {
    // Every position uses the same row layout, so position is ignored here and in getViewHolder.
    return R.layout.adapter_home_archive;
  }


  /**
   * Holder for one archive row. Its annotated fields and click methods are bound by
   * ArchiveRecyclerAdapter$ViewHolder_ViewBinding.
   */
  class ViewHolder extends RecyclerView.IViewHolder<ArchiveResult> {
    @BindView(R.id.tvUserName) TextView tvUserName;
    @BindView(R.id.tvUpdate) TextView tvUpdate;
    @BindView(R.id.image) SimpleDraweeView image;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvContent) TextView tvContent;
    @BindView(R.id.tvHeardNum) TextView tvHeardNum;
    @BindView(R.id.tvCommentNum) TextView tvCommentNum;
    @BindView(R.id.ivConstellation) SimpleDraweeView ivConstellation;
    @BindView(R.id.ivLike) ImageView ivLike;
    @BindView(R.id.article_count_tv) TextView articleCountTv;
    @BindView(R.id.flTag) FlowLayout flTag;
    @BindView(R.id.tvSex) TextView tvSex;
    @BindView(R.id.ivMedal) SimpleDraweeView ivMedal;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override protected void initViewData(ArchiveResult result, int position) {
      // The author views are filled from the author, or cleared when there is none.
      if (result.getAuthor() != null) {
        // The medal shows only when the author has a current medal with a non-empty small image
        // URL. Otherwise it is hidden, so a recycled row does not keep the previous author's
        // medal.
        if (result.getAuthor().getCurrent_medal() != null && !TextUtils.isEmpty(
            result.getAuthor().getCurrent_medal().getSmall_img_url())) {
          ivMedal.setVisibility(View.VISIBLE);
          ivMedal.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
          ivMedal.setImageURI(Uri.parse(result.getAuthor().getCurrent_medal().getSmall_img_url()));
        } else {
          ivMedal.setVisibility(View.GONE);
        }
        tvUserName.setText(result.getAuthor().getNickname());
        // Joins constellation and gender with no separator.
        tvSex.setText(result.getAuthor().getConstellation() + result.getAuthor().getGender());
        if (TextUtils.isEmpty(result.getAuthor().getImg_url())) {
          ImageUtil.setHeadImage(ivConstellation, result.getAuthor().getConstellation());
        } else {
          ivConstellation.setImageURI(Uri.parse(result.getAuthor().getImg_url()));
        }
      } else {
        // With no author, the author views are blanked and the three-argument setHeadImage is
        // called with both values null.
        ivMedal.setVisibility(View.GONE);
        tvUserName.setText("");
        tvSex.setText("");
        ImageUtil.setHeadImage(ivConstellation, null, null);
      }

      tvUpdate.setText(DateUtils.getUpdateString(result.getLast_updt_dt()));

      // Without an archive, the views below are cleared and hidden.
      if (result.getArchive() == null) {
        image.setVisibility(View.GONE);
        tvTitle.setText("");
        tvContent.setText("");
        tvHeardNum.setText("");
        tvCommentNum.setText("");
        ivLike.setImageResource(result.isFav_flag() ? R.drawable.home_like_yellow : R.drawable.home_like);
        // INVISIBLE rather than GONE keeps the space of the word-count slot, as in the zero-count
        // case below.
        articleCountTv.setVisibility(View.INVISIBLE);
        flTag.removeAllViews();
        flTag.setVisibility(View.GONE);
        return;
      }
      if (!TextUtils.isEmpty(result.getArchive().getImg_url())) {
        image.setImageURI(Uri.parse(result.getArchive().getImg_url()));
        image.setVisibility(View.VISIBLE);
      } else {
        image.setVisibility(View.GONE);
      }
      tvTitle.setText(result.getArchive().getName());
      // The body text comes from l_article, not from the archive, and is blanked when there is
      // none.
      if (result.getL_article() != null) tvContent.setText(result.getL_article().getBody());
      else tvContent.setText("");
      tvHeardNum.setText(result.getArchive().getFav_cnt() + "");
      tvCommentNum.setText(result.getArchive().getComment_cnt() + "");
      if (result.isFav_flag()) {
        ivLike.setImageResource(R.drawable.home_like_yellow);
      } else {
        ivLike.setImageResource(R.drawable.home_like);
      }
      // Counts under 1000 show as whole characters. Counts from 1000 to 9999 show in thousands (千)
      // and 10000 up in ten-thousands (万), with one decimal. For example, 2360 becomes 2.36 and
      // shows as 2.4千字, and 15000 becomes 1.5 and shows as 1.5万字. A count of zero or less hides
      // the label but keeps its space.
      int word_cnt = result.getArchive().getWord_cnt();
      if (word_cnt > 0) {
        DecimalFormat format = new DecimalFormat("0.0");
        articleCountTv.setVisibility(View.VISIBLE);
        if (word_cnt < 1000) {
          articleCountTv.setText("全篇" + word_cnt + "字");
        } else if (word_cnt >= 1000 && word_cnt < 10000) {
          double wordCount = word_cnt;
          wordCount = wordCount / 1000;
          articleCountTv.setText("全篇" + format.format(wordCount) + "千字");
        } else if (word_cnt >= 10000) {
          double wordCount = word_cnt;
          wordCount = wordCount / 10000;
          articleCountTv.setText("全篇" + format.format(wordCount) + "万字");
        }
      } else {
        articleCountTv.setVisibility(View.INVISIBLE);
      }
      // Old chips are removed before new ones are added, so a reused row does not pile up tags.
      // With no tags, the layout is only hidden.
      if (result.getTag_list() != null && result.getTag_list().size() > 0) {
        flTag.setVisibility(View.VISIBLE);
        flTag.removeAllViews();
        for (final UserTag tag : result.getTag_list()) {
          flTag.addView(createTag(tag.getName(), tag.getId()));
        }
      } else {
        flTag.setVisibility(View.GONE);
      }
    }

    /**
     * Inflates one tag chip against flTag without attaching it, so the chip gets flTag's layout
     * params and the caller adds it.
     */
    private View createTag(String tag, final String tagId) {
      View llRoot = LayoutInflater.from(getContext())
          .inflate(R.layout.layout_tag_bottom, flTag, false);
      TextView tvTag = (TextView) llRoot.findViewById(R.id.tvTag);
      tvTag.setText(tag);
      tvTag.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Starts TagArchiveActivity from the application's current activity, passing the tag id
          // as extra_id.
          Activity mActivity = MyApplication.getInstance().getCurActivity();
          Intent intent = new Intent(mActivity, TagArchiveActivity.class);
          intent.putExtra("extra_id", tagId);
          mActivity.startActivity(intent);
        }
      });
      return llRoot;
    }

    /**
     * Passes the whole bound item to FileDetailActivity under extra_datas.
     */
    @OnClick(R.id.llParent) void openDetail() {
      Intent intent = new Intent(getContext(), FileDetailActivity.class);
      intent.putExtra("extra_datas", getObj());
      getContext().startActivity(intent);
    }

    @OnClick(R.id.llThemPage) void openThemPageActivity() {
      // Does nothing when the item has no author, since the author id is the only extra.
      if (getObj().getAuthor() == null) return;
      Intent intent = new Intent(getContext(), ThemPageActivity.class);
      intent.putExtra("extra_user_id", getObj().getAuthor().getId());
      getContext().startActivity(intent);
    }

    /**
     * Opens a ReportedWindow anchored at the clicked report icon. When the report option is
     * chosen, its listener looks the item up in datas by getIndex(). It skips items without an
     * archive and passes archive_id to ReportedActivity as extra_article_id.
     */
    @OnClick(R.id.ivReported) void reported(View view) {
      new ReportedWindow(getContext()).setReportedListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (datas.get(getIndex()).getArchive() == null) return;
          Intent intent = new Intent(getContext(), ReportedActivity.class);
          intent.putExtra("extra_article_id", datas.get(getIndex()).getArchive().getArchive_id());
          getContext().startActivity(intent);
        }
      }).show(view);
    }
  }
}
