/*
 * Lists answered questions as rows, one MyQuestion.AnswerListBean per row, built on
 * AbstractAdapter. The adapter supplies the item_my_question layout through getViewLayout and a
 * holder wrapping the inflated view through getViewHolder. The holder's initViewData fills the row
 * from the bean. Its click handlers read the bean back through getObj and use the adapter's
 * context to open either a detail screen or the author's page.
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
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.model.MyQuestion;
import com.obravia.exmuseum.util.ImageUtil;

import java.util.List;

public class OtherQaAdatper extends AbstractAdapter<MyQuestion.AnswerListBean> {

  public OtherQaAdatper(Context context, List<MyQuestion.AnswerListBean> datas) {
    super(context, datas);
  }

  /**
   * The type argument is ignored, so every row gets the same holder class and the same layout.
   */
  @Override
  protected IViewHolder<MyQuestion.AnswerListBean> getViewHolder(int type, View convertView) {
    return new ViewHolder(convertView);
  }

  @Override
  protected int getViewLayout(int type) {
    return R.layout.item_my_question;
  }

  class ViewHolder extends IViewHolder<MyQuestion.AnswerListBean> {

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.sdvImage)
    SimpleDraweeView sdvImage;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.tvAnswerNum)
    TextView tvAnswerNum;

    @BindView(R.id.ivConstellation)
    SimpleDraweeView ivConstellation;

    @BindView(R.id.llParent)
    LinearLayout llParent;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * model.getAuthor() is dereferenced for both the name line and the avatar, so every bean needs
     * a non-null author. The nickname is followed by a fixed suffix text.
     */
    @Override public void initViewData(MyQuestion.AnswerListBean model, int position) {
      tvTitle.setText(model.getTitle());
      tvUserName.setText(model.getAuthor().getNickname() + " 回答了问题");
      // Empty content hides tvContent. The explicit VISIBLE in the else branch restores a view
      // hidden by an earlier call on the same holder, and sdvImage below follows the same rule.
      if (TextUtils.isEmpty(model.getContent())) {
        tvContent.setVisibility(View.GONE);
      } else {
        tvContent.setText(model.getContent());
        tvContent.setVisibility(View.VISIBLE);
      }
      // For example, a reply_cnt of 3 shows 共3个回答, while 0 or any negative count shows the fixed
      // no-answers text instead.
      if (model.getReply_cnt() > 0) {
        tvAnswerNum.setText("共" + model.getReply_cnt() + "个回答");
      } else {
        tvAnswerNum.setText("暂无回答");
      }
      if (TextUtils.isEmpty(model.getImg_url())) {
        sdvImage.setVisibility(View.GONE);
      } else {
        sdvImage.setImageURI(Uri.parse(model.getImg_url()));
        sdvImage.setVisibility(View.VISIBLE);
      }
      // The avatar is set through ImageUtil from the author's image URL and the author's
      // constellation.
      ImageUtil.setHeadImage(ivConstellation, model.getAuthor().getImg_url(),
          model.getAuthor().getConstellation());
    }

    /**
     * Official items open TopicDetailActivity and all others open QuestionDetailActivity. Both
     * branches pass getTopic_id under the same extra_id key.
     */
    @OnClick(R.id.llParent)
    void openQuestionDetailActivity() {
      if (getObj().isIs_official()) {
        Intent intent = new Intent(OtherQaAdatper.this.context, TopicDetailActivity.class);
        intent.putExtra("extra_id", getObj().getTopic_id());
        OtherQaAdatper.this.context.startActivity(intent);
      } else {
        Intent intent = new Intent(OtherQaAdatper.this.context, QuestionDetailActivity.class);
        intent.putExtra("extra_id", getObj().getTopic_id());
        OtherQaAdatper.this.context.startActivity(intent);
      }
    }

    /**
     * Shared by the avatar and user-name taps. It opens the author's page by author id through
     * ThemPageActivityV2.open.
     */
    @OnClick({ R.id.ivConstellation, R.id.tvUserName })
    void openThemPage() {
      ThemPageActivityV2.open(OtherQaAdatper.this.context, getObj().getAuthor().getId());
    }
  }
}
