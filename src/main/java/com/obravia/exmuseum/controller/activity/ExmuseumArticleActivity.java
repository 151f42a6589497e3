/*
 * Screen that inflates the article layout and binds its CommonToolBar. Its eleven view fields are
 * filled by ExmuseumArticleActivity_ViewBinding. onCreate only sets the content view, and nothing
 * shown assigns datas, position, title or archiveDetail.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.model.ArchiveDetail;
import com.obravia.exmuseum.model.ArchiveList;

public class ExmuseumArticleActivity extends ToolbarActivity<CommonToolBar> {


    /**
     * Intent extra keys, public so other screens can pass data under the same names.
     */
    public static final String EXTRA_DATAS = "extra_datas";
    public static final String EXTRA_TITLE = "extra_title";
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.tvArticleName)
    TextView tvArticleName;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvConstellation)
    TextView tvConstellation;
    @BindView(R.id.tvDays)
    TextView tvDays;
    @BindView(R.id.imgSex)
    ImageView imgSex;
    @BindView(R.id.ivFollow)
    ImageView ivFollow;
    @BindView(R.id.ivHear)
    ImageView ivHear;
    @BindView(R.id.tvHeardNum)
    TextView tvHeardNum;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    private ArchiveList.NewsfeedsBean datas;
    private int position;
    private String title;
    private ArchiveDetail archiveDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exmuseum_article);

    }


    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

}
