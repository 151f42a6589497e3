/*
 * Shows one archive as a list: a header with cover image, title, author and date, one row per
 * article through FileDetailAdapter, and a footer with comments, items, tags and linked archives.
 * onCreate reads the intent extras and calls initFileDetail, whose success callback builds the
 * toolbar, bottom bar and list, then requests tags, whose result builds the footer. fileDetail and
 * curPositon are shared state: scrolling, the chapter popup and findPosition write curPositon,
 * while the toolbar title and onStop's progress save read it. An EventBus update event, or a sent
 * comment, reloads everything through initFileDetail.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.CommentAdapter;
import com.obravia.exmuseum.controller.adapter.FileDetailAdapter;
import com.obravia.exmuseum.controller.adapter.HomeOldGodAdapter;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.SharedDialog;
import com.obravia.exmuseum.controller.fragment.TagModel;
import com.obravia.exmuseum.controller.popup.ChapterPopUpWindow;
import com.obravia.exmuseum.controller.toolbar.FileDetailToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.FileDetail;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.event.EventArchive;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.MListView;
import com.obravia.exmuseum.widget.RecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FileDetailActivity extends ToolbarActivity<FileDetailToolBar> {
    /**
     * Intent extra keys: EXTRA_DATAS holds a serialized ArchiveResult and the others hold strings;
     * the two open() overloads set EXTRA_DATAS or EXTRA_ID.
     */
    public static final String EXTRA_DATAS = "extra_datas";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_NICKNAME = "extra_nickname";
    public static final String EXTRA_CONSTELLATION = "extra_constellation";
    public static final String EXTRA_GENDER = "extra_gender";
    /**
     * Non-null only when the screen was opened with EXTRA_DATAS; then its archive id is used
     * instead of archiveId for the detail, tag and report requests.
     */
    private ArchiveResult feeds;
    private String archiveId;
    private FileDetailAdapter adapter;
    /**
     * Null until the first detail request succeeds and replaced on every reload, so the click
     * handlers that read it must run after loading.
     */
    private FileDetail fileDetail;
    /**
     * Inflated once and kept, so a reload reuses the same header view instead of inflating a new
     * one.
     */
    private View headView;
    SimpleDraweeView sdvFileImage, ivHead;
    TextView tvFileTitle, tvDate, tvAuthor, tvConstellation;
    String sharedImageUrl;
    private ChapterPopUpWindow window;
    /**
     * List row index of the current reading place: 0 is the cover header and k is article k,
     * because the header occupies row 0. It is clamped to the article count.
     */
    private int curPositon = 0;
    private String nickname;
    private String constellation;
    private String gender;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ivHear)
    ImageView ivHear;
    @BindView(R.id.ivFollow)
    ImageView ivFollow;
    @BindView(R.id.llCommentWrite)
    LinearLayout llCommentWrite;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvHeardNum)
    TextView tvHeardNum;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.maskView)
    View maskView;
    @BindView(R.id.llCommentContent)
    LinearLayout llCommentContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_detail);
        // Null when the screen was opened by id only, which is why later code falls back to
        // archiveId.
        feeds = (ArchiveResult) getIntent().getSerializableExtra(EXTRA_DATAS);
        archiveId = getIntent().getStringExtra(EXTRA_ID);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        constellation = getIntent().getStringExtra(EXTRA_CONSTELLATION);
        gender = getIntent().getStringExtra(EXTRA_GENDER);
        initFileDetail();
        // Paired with the unregister in onDestroy; update() is the subscriber method.
        EventBus.getDefault().register(this);
    }

    private void initFileDetail() {

        showLoading();
        // The URL uses the archive id from feeds when present, else archiveId, so one of the two
        // must be supplied by the opening intent.
        HttpDataHelper.autoRequsetGet(feeds != null ? URLConfig.getAllArticle(feeds.getArchive().getArchive_id()) : URLConfig.getAllArticle(archiveId), null, FileDetail.class, new HttpDataHelper.OnAutoRequestListener<FileDetail>() {
            @Override
            public void onRequestSuccess(FileDetail s, Response response) {

                fileDetail = s;
                hideLoading();
                // Order matters here: initListView assigns adapter and runs findPosition, so
                // setViewCnt below only works after it, and loadTag comes last so the footer
                // follows the header.
                initToolBar();
                initBottomView();
                initListView();
                if (fileDetail.isFav_flag() == true) {

                    ivHear.setImageResource(R.drawable.story_like_detail);
                } else {
                    ivHear.setImageResource(R.drawable.story_like);
                }
                loadTag();
                adapter.setViewCnt(fileDetail.getArchive().getView_cnt());


            }

            @Override
            public void onRequestFailure(Response desc) {

                hideLoading();
                // On failure the screen shows the server's message and closes itself rather than
                // staying empty.
                ToastUtils.show(MyApplication.getInstance(), desc.getDesc());
                finish();
            }
        });
    }

    private void initBottomView() {
        if (fileDetail.isFollow_user_flag() == true) {
            ivFollow.setImageResource(R.drawable.story_following);
        } else {
            ivFollow.setImageResource(R.drawable.story_follow);
        }
        // A zero count leaves the label blank instead of showing "0"; the comment count below
        // follows the same rule.
        if (fileDetail.getArchive().getFav_cnt() == 0) {
            tvHeardNum.setText("");

        } else {
            tvHeardNum.setText(fileDetail.getArchive().getFav_cnt() + "");
        }
        if (fileDetail.getArchive().getComment_cnt() == 0) {
            tvCommentNum.setText("");
        } else {
            tvCommentNum.setText(fileDetail.getArchive().getComment_cnt() + "");
        }
    }

    private void initListView() {
        // Any missing part returns before the adapter, header and scroll listener are set up.
        if (fileDetail == null) {
            return;
        }
        if (fileDetail.getArchive() == null) {
            return;
        }
        if (fileDetail.getArticle_list() == null) {
            return;
        }
        // A new adapter is built on every load, styled by the archive's skin and alignment values.
        adapter = new FileDetailAdapter(this, fileDetail.getArticle_list());
        adapter.setSkin(fileDetail.getArchive().getSkin(), fileDetail.getArchive().getAlign());
        listView.setAdapter(adapter);
        if (headView == null) {
            // Inflated with listView as the parent only to get proper layout params; it is
            // attached later through addHeaderView.
            headView = LayoutInflater.from(this).inflate(R.layout.head_file_detail, listView, false);
        }
        sdvFileImage = headView.findViewById(R.id.sdvFileImage);
        ivHead = headView.findViewById(R.id.ivHead);
        tvFileTitle = headView.findViewById(R.id.tvFileTitle);
        tvDate = headView.findViewById(R.id.tvDate);
        tvAuthor = headView.findViewById(R.id.tvAuthor);
        tvConstellation = headView.findViewById(R.id.tvConstellation);
        // Tapping the author block opens that author's page by author id.
        headView.findViewById(R.id.llHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemPageActivity.open(FileDetailActivity.this, fileDetail.getAuthor().getId());
            }
        });

        // The cover image is shown only when the archive has an image URL; tapping it opens
        // PhotoViewActivity with that URL under the "paths" key.
        if (!TextUtils.isEmpty(fileDetail.getArchive().getImg_url())) {
            sdvFileImage.setImageURI(Uri.parse(fileDetail.getArchive().getImg_url()));
            sdvFileImage.setVisibility(View.VISIBLE);
            sdvFileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FileDetailActivity.this, PhotoViewActivity.class);
                    intent.putExtra("paths", fileDetail.getArchive().getImg_url());
                    startActivity(intent);
                }
            });
        } else {
            sdvFileImage.setVisibility(View.GONE);
        }
        tvFileTitle.setText(fileDetail.getArchive().getName());
        ImageUtil.setHeadImage(ivHead, fileDetail.getAuthor().getImg_url(), fileDetail.getAuthor().getConstellation());
        Date date = DateUtils.paresDate(fileDetail.getArchive().getCreate_at());
        // The prefix text is followed by the creation date formatted as yyyy.MM.dd.
        tvDate.setText("发表于" + DateUtils.formatDate(date, "yyyy.MM.dd"));
        tvAuthor.setText(fileDetail.getAuthor().getNickname());
        // Constellation and gender are joined with no separator.
        tvConstellation.setText(fileDetail.getAuthor().getConstellation() + fileDetail.getAuthor().getGender());
        // The header is added only while the list has none, so reloads do not stack a second
        // header.
        if (listView.getHeaderViewsCount() == 0) {

            listView.addHeaderView(headView);
        }
        // Runs after the header is added so the restored index lines up with rows: 0 scrolls to
        // the cover, 3 to the third article.
        listView.setSelection(findPosition());
        updateToolBarText();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 0 is the idle scroll state, so positions are taken only while the user is scrolling
            // or flinging; layout passes and setSelection calls in the idle state leave curPositon
            // untouched.
            int lastScrollState = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.lastScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lastScrollState != 0) {
                    curPositon = firstVisibleItem;
                    // firstVisibleItem can run past the articles when the footer is the top row;
                    // with 5 articles the footer is row 6, so curPositon is clamped to 5.
                    if (curPositon > fileDetail.getArticle_list().size()) {
                        curPositon = fileDetail.getArticle_list().size();
                    }
                    if (fileDetail != null) {
                        updateToolBarText();
                    }
                }

            }
        });
    }

    private void updateToolBarText() {
        // The title reads as the cover label at 0 and otherwise "k/n", e.g. row 3 of 10 articles
        // gives "3/10".
        if (curPositon == 0) {
            getToolBar().setTitleText("封面");
        } else {
            getToolBar().setTitleText(curPositon + "/" + fileDetail.getArticle_list().size());

        }
    }

    // Restores the last read chapter: local record first, then the server's progress, else the cover.
    private int findPosition() {
        // The key is the archive id as a string, and a missing entry reads as -1. Because -1 is
        // out of range, the server progress is used when there is no local record or when the
        // stored value is out of range.
        int position = SPUtil.getSP().getInt(fileDetail.getArchive().getArchive_id() + "", -1);
        if (position < 0 || position > fileDetail.getArticle_list().size()) {
            try {
                // A null or non-numeric progress throws and is caught, leaving position at its
                // out-of-range value so the next check resets it to 0. With 10 articles, progress
                // "4" gives 4 and "12" gives 0; a value equal to the article count is kept as the
                // last article.
                position = Integer.parseInt(fileDetail.getProgress());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (position < 0 || position > fileDetail.getArticle_list().size()) {
            position = 0;
        }
        curPositon = position;
        return position;
    }

    /**
     * Both the floating button and the comment bar go to the same comment screen through
     * goComment.
     */
    @OnClick({R.id.fabWork, R.id.llCommentContent})
    void openCommentActivity() {

        goComment();
    }

    @OnClick(R.id.ivFollow)
    void followClick(ImageView imageView) {
        // Not logged in returns without any message from this method.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (fileDetail == null) {

            ToastUtils.show(MyApplication.getInstance(), "数据未加载完成");
            return;
        }
        // Following oneself is blocked by comparing the author id with the logged-in user id.
        if (fileDetail.getAuthor().getId().equals(MyApplication.getUserId_2())) {
            ToastUtils.show(MyApplication.getInstance(), "不能关注自己哦");
            return;
        }
        // Unfollowing needs confirmation in a dialog; following is sent at once.
        if (fileDetail.isFollow_user_flag()) {
            new CommonDialog(this).setDialogTitle("是否确认取消关注").setContent("点击确认后，将会取消对该用户的关注").setConfirmText("确认").setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unFollow();
                }
            }).show();
        } else {
            follow();
        }
    }

    private void follow() {
        HttpDataHelper.requsetPost(URLConfig.followUser(fileDetail.getAuthor().getId()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response ret) {

                // The flag is toggled rather than set, while the icon is set directly to the
                // following image; the server's message is shown whether or not the call
                // succeeded.
                if (ret.isSuccessful()) {
                    fileDetail.setFollow_user_flag(!fileDetail.isFollow_user_flag());
                    ivFollow.setImageResource(R.drawable.story_following);
                }
                ToastUtils.show(MyApplication.getInstance(), ret.getDesc());
            }
        });
    }

    private void unFollow() {
        HttpDataHelper.requsetPost(URLConfig.unFollowUser(fileDetail.getAuthor().getId()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response ret) {


                // Same pattern as follow(): toggle the flag and set the not-following icon on
                // success only.
                if (ret.isSuccessful()) {
                    fileDetail.setFollow_user_flag(!fileDetail.isFollow_user_flag());
                    ivFollow.setImageResource(R.drawable.story_follow);
                }
                ToastUtils.show(MyApplication.getInstance(), ret.getDesc());
            }
        });
    }

    @Override
    public FileDetailToolBar bindToolbar() {


        // The toolbar is the view with id toolBar in this screen's layout.
        return getViewById(R.id.toolBar);
    }

    @Override
    public int getStatebarId() {
        return R.id.flTitleBarParent;
    }

    private void initToolBar() {

        // Built on every load with the fresh fileDetail; curPositon may still change afterwards in
        // findPosition, so the cover click below passes the latest value with setCurPosition.
        window = new ChapterPopUpWindow(this, fileDetail, curPositon);
        getToolBar().setOnCoverListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.setCurPosition(curPositon);
                window.setOnChapterClickListern(new ChapterPopUpWindow.OnChapterClickListern() {
                    @Override
                    public void onChapterClick(int position) {

                        // Choosing a chapter jumps the list to that row and updates the title; the
                        // index uses the same 0-is-cover numbering as the list rows.
                        curPositon = position;
                        listView.setSelection(position);
                        updateToolBarText();
                    }
                }).show(getToolBar());
            }
        });
        if (fileDetail.isFollow_user_flag() == true) {

            ivFollow.setImageResource(R.drawable.story_following);
        } else {

            ivFollow.setImageResource(R.drawable.story_follow);
        }

    }

    @OnClick({R.id.ivHear, R.id.tvHeardNum})
    void collect() {
        if (fileDetail == null) {
            return;
        }
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }

        // The current favourite flag picks the request: a DELETE to unfavourite, a POST to
        // favourite.
        if (fileDetail.isFav_flag()) {

            HttpDataHelper.requsetRawDelete(URLConfig.unfav(fileDetail.getArchive().getArchive_id() + ""), null, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response ret) {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), ret.getDesc());
                    if (ret.isSuccessful()) {
                        // The count is adjusted locally by one rather than refetched, e.g. 5
                        // becomes 4, and the label and flag are updated to match.
                        fileDetail.getArchive().setFav_cnt(fileDetail.getArchive().getFav_cnt() - 1);
                        tvHeardNum.setText(fileDetail.getArchive().getFav_cnt() + "");
                        ivHear.setImageResource(R.drawable.story_like);
                        fileDetail.setFav_flag(false);
                        // Other subscribers get the archive id with code 3 here, 2 after
                        // favouriting and 0 after a comment.
                        EventBus.getDefault().post(new EventArchive(fileDetail.getArchive().getArchive_id() + "", 3));
                    }
                }
            });
        } else {
            HttpDataHelper.requsetPost(URLConfig.createFav(fileDetail.getArchive().getArchive_id() + ""), null, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response ret) {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), ret.getDesc());
                    if (ret.isSuccessful()) {
                        fileDetail.getArchive().setFav_cnt(fileDetail.getArchive().getFav_cnt() + 1);
                        tvHeardNum.setText(fileDetail.getArchive().getFav_cnt() + "");
                        ivHear.setImageResource(R.drawable.story_like_detail);
                        fileDetail.setFav_flag(true);
                        EventBus.getDefault().post(new EventArchive(fileDetail.getArchive().getArchive_id() + "", 2));
                    }
                }
            });
        }
    }

    @OnClick(R.id.fabComment)
    void startComment() {

        // Swaps the comment bar for the writing panel and shows the mask that onBackPressed
        // checks.
        llCommentContent.setVisibility(View.GONE);
        llCommentWrite.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);

        // Focus and keyboard are requested 300 ms later, after the panel has been made visible
        // above.
        etComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                etComment.requestFocus();
                showKeyboard(etComment);
            }
        }, 300);
    }

    @OnClick(R.id.ivClose)
    void closeComment() {

        llCommentContent.setVisibility(View.VISIBLE);
        llCommentWrite.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        hideKeyboard(etComment);
    }

    @Override
    public void onBackPressed() {
        // A visible mask means the writing panel is open, so Back closes it instead of leaving the
        // screen.
        if (maskView.isShown()) {
            closeComment();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tvSend)
    void sendComment() {

        // Blank or whitespace-only input is refused, though the text sent below is the untrimmed
        // original.
        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
            ToastUtils.show(MyApplication.getInstance(), "评论内容为空");
            return;
        }
        if (fileDetail == null) {
            ToastUtils.show(MyApplication.getInstance(), "还没加载完文章哦～");
            return;
        }
        hideKeyboard(etComment);


        showLoading();


        HashMap<String, String> params = new HashMap<>();
        params.put("content", etComment.getText().toString());
        String url = URLConfig.replyComment(fileDetail.getArchive().getArchive_id() + "");
        showLoading();
        HttpDataHelper.requsetRawPost(url, params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response ret) {

                ToastUtils.show(MyApplication.getInstance(), ret.getDesc());
                if (ret.isSuccessful()) {
                    etComment.setText("");
                    maskView.setVisibility(View.GONE);
                    llCommentContent.setVisibility(View.VISIBLE);
                    llCommentWrite.setVisibility(View.GONE);
                    // On success the detail is reloaded through update(null), whose success
                    // callback hides the loading indicator, and the comment screen is opened; on
                    // failure the indicator is hidden here.
                    update(null);

                    Intent intent = new Intent(FileDetailActivity.this, CommentActivity.class);
                    intent.putExtra("extra_article_id", fileDetail.getArchive().getArchive_id() + "");
                    startActivity(intent);

                    EventBus.getDefault().post(new EventArchive(fileDetail.getArchive().getArchive_id() + "", 0));
                } else {
                    hideLoading();
                }
            }
        });
    }

    private View footView;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    // Saves the reading position locally and, when logged in, on the server.
    @Override
    protected void onStop() {
        super.onStop();
        // Nothing is saved before the detail has loaded or when the archive has no articles.
        if (fileDetail != null && fileDetail.getArticle_list() != null && fileDetail.getArticle_list().size() != 0) {

            // Stored under the archive id as a string, the same key findPosition reads, and
            // committed synchronously before the screen stops.
            SPUtil.getEditor().putInt(fileDetail.getArchive().getArchive_id() + "", curPositon).commit();
            if (!MyApplication.isLogined()) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("progress", curPositon + "");
            // The server response is ignored; a failed upload still leaves the local record.
            HttpDataHelper.requsetRawPost(URLConfig.putFileProgress(fileDetail.getArchive().getArchive_id() + ""), params, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response ret) {

                }
            });
        }
    }

    private void loadTag() {

        // Uses the same id choice as the detail request; only success builds the footer, and a
        // failure just shows a toast.
        HttpDataHelper.autoRequsetGet(URLConfig.loadTag(feeds != null ? feeds.getArchive().getArchive_id() : archiveId), null, TagModel.class, new HttpDataHelper.OnAutoRequestListener<TagModel>() {
            @Override
            public void onRequestSuccess(TagModel s, Response response) {
                addFootView(s);
            }

            @Override
            public void onRequestFailure(Response desc) {

                ToastUtils.show(getApplicationContext(), "tag加载失败: " + desc.getDesc());
            }
        });
    }

    private void addFootView(TagModel tagModel) {

        // The footer is inflated once and reused; its child views are looked up again on every
        // call.
        if (footView == null) {
            footView = getLayoutInflater().inflate(R.layout.layout_file_detail_foot, listView, false);
        }

        FlowLayout flowTags = footView.findViewById(R.id.flTag);

        LinearLayout tagLayout = footView.findViewById(R.id.llTag);
        LinearLayout otherLayout = footView.findViewById(R.id.llOther);
        LinearLayout recommendLayout = footView.findViewById(R.id.llTagRecommend);
        TextView recommendTitle = footView.findViewById(R.id.tvRecommendTitle);
        LinearLayout oldGoodsLayout = footView.findViewById(R.id.llOldGoods);
        TextView moreOldGoods = footView.findViewById(R.id.tvMoreOldGoods);
        RecyclerView oldGoodsList = footView.findViewById(R.id.rvOldGoods);
        LinearLayout commentParentLayout = footView.findViewById(R.id.llCommentParent);
        MListView commentList = footView.findViewById(R.id.lvComment);
        LinearLayout moreCommentLayout = footView.findViewById(R.id.llMoreComment);
        TextView commentNumText = footView.findViewById(R.id.tvCommentNumText);
        // The comment section appears only when the archive has at least one comment, and both the
        // section and its rows open the comment screen.
        if (fileDetail.getComments() != null && fileDetail.getComments().getCount() > 0) {
            commentParentLayout.setVisibility(View.VISIBLE);
            commentParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goComment();
                }
            });
            commentNumText.setText(fileDetail.getComments().getCount() + "条评论");
            commentList.setAdapter(new CommentAdapter(this, fileDetail.getComments().getComments(), commentList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goComment();
                }
            }));
        } else {
            commentParentLayout.setVisibility(View.GONE);
        }
        // The item strip is shown only when items exist, with the "more" link only when the server
        // marks more items.
        if (fileDetail.getItem_list() != null && fileDetail.getItem_list().size() > 0) {
            oldGoodsLayout.setVisibility(View.VISIBLE);
            if (fileDetail.isMore_item()) {

                moreOldGoods.setVisibility(View.VISIBLE);

                moreOldGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(FileDetailActivity.this, OldGoodMoreActivity.class);
                        intent.putExtra("extra_file_id", fileDetail.getArchive().getArchive_id() + "");
                        startActivity(intent);
                    }
                });
            } else {

                moreOldGoods.setVisibility(View.GONE);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            HomeOldGodAdapter oldGoodAdapter = new HomeOldGodAdapter(this, fileDetail.getItem_list(), false, 0);

            oldGoodsList.setLayoutManager(linearLayoutManager);
            // The strip is fixed to its loaded items and kept out of nested scrolling while inside
            // the list footer.
            oldGoodsList.setLoadMore(false);
            oldGoodsList.setNestedScrollingEnabled(false);
            oldGoodsList.setAdapter(oldGoodAdapter);
        } else {

            oldGoodsLayout.setVisibility(View.GONE);
        }

        // Without tags the tag section is hidden; otherwise old chips are removed first so a
        // reload does not duplicate them.
        if (tagModel.getTag_list().size() == 0) {

            tagLayout.setVisibility(View.GONE);
        } else {

            flowTags.removeAllViews();
            tagLayout.setVisibility(View.VISIBLE);
            for (UserTag tag : tagModel.getTag_list()) {

                    View v = getLayoutInflater().inflate(R.layout.layout_tag_bottom, flowTags, false);
                    TextView tvTag = v.findViewById(R.id.tvTag);
                    tvTag.setText(tag.getName());
                    tvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each chip opens TagArchiveActivity with that tag's id under
                            // "extra_id".
                            Intent intent = new Intent(FileDetailActivity.this, TagArchiveActivity.class);
                            intent.putExtra("extra_id", tag.getId());
                            startActivity(intent);
                        }
                    });
                    flowTags.addView(v);
            }
        }
        // With no bottom_link only the items and tags decide whether the footer is added; comments
        // alone do not, e.g. comments present with no items and no tags leaves the footer off.
        if (fileDetail.getBottom_link() == null) {


            if (oldGoodsLayout.getVisibility() == View.GONE && tagLayout.getVisibility() == View.GONE) {
                return;
            } else {
                // The footer is added only once, so repeated tag loads do not attach it again.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footView);
                }
            }
        } else {

            if (fileDetail.getBottom_link().isSelf_display_flag() && fileDetail.getBottom_link().getSelf_archive_list().size() > 0) {

                // Existing rows are cleared before refilling, so reloads do not append the same
                // archives twice.
                clearBottomItems(otherLayout);
                for (FileDetail.BottomLinkBean.LinkTagArchiveListBean listBean : fileDetail.getBottom_link().getSelf_archive_list()) {

                    initBottomItemData(otherLayout, listBean);
                }

            } else {

                otherLayout.setVisibility(View.GONE);
            }
            if (fileDetail.getBottom_link().isLink_tag_display_flag() && fileDetail.getBottom_link().getLink_tag_archive_list().size() > 0) {

                recommendTitle.setText("你可能感兴趣的故事");
                clearBottomItems(recommendLayout);
                for (FileDetail.BottomLinkBean.LinkTagArchiveListBean listBean : fileDetail.getBottom_link().getLink_tag_archive_list()) {

                    initBottomItemData(recommendLayout, listBean);
                }
            } else {

                recommendLayout.setVisibility(View.GONE);
            }
            // With bottom_link present, the footer is added if any of the five sections is
            // visible.
            if (oldGoodsLayout.getVisibility() == View.GONE && tagLayout.getVisibility() == View.GONE && otherLayout.getVisibility() == View.GONE && recommendLayout.getVisibility() == View.GONE && commentParentLayout.getVisibility() == View.GONE) {
                return;
            } else {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footView);
                }
            }

        }
    }

    private void goComment(){
        // Unlike the follow and send handlers, this method has no null check on fileDetail and
        // reads it directly.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        Intent intent = new Intent(FileDetailActivity.this, CommentActivity.class);
        intent.putExtra("extra_article_id", fileDetail.getArchive().getArchive_id() + "");
        startActivity(intent);
    }

    private void clearBottomItems(LinearLayout layout) {
        // Keeps the first child and removes the rest: with 4 children it removes 3 starting at
        // index 1.
        if (layout.getChildCount() > 1) {
            layout.removeViews(1, layout.getChildCount() - 1);
        }
    }

    private void initBottomItemData(LinearLayout layout, final FileDetail.BottomLinkBean.LinkTagArchiveListBean listBean) {

        // A null entry adds nothing to the section.
        if (listBean == null) {
            return;
        }
        // Inflated with listView as the parent only for layout params; the row is added to the
        // given section at the end.
        View rootView = getLayoutInflater().inflate(R.layout.layout_file_detail_bottom, listView, false);
        SimpleDraweeView sdvAbout = rootView.findViewById(R.id.sdvAboutImage);
        TextView tvAboutName = rootView.findViewById(R.id.tvAboutName);
        TextView tvAboutContent = rootView.findViewById(R.id.tvAboutContent);
        // Without an image URL the image view is left as inflated.
        if (!TextUtils.isEmpty(listBean.getArchive().getImg_url())) {

            sdvAbout.setImageURI(Uri.parse(listBean.getArchive().getImg_url()));
        }
        tvAboutName.setText(listBean.getArchive().getName());
        tvAboutContent.setText(listBean.getL_article().getBody());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another instance of this screen by archive id, so following links stacks
                // detail screens on top of each other.
                Intent intent = new Intent(FileDetailActivity.this, FileDetailActivity.class);
                intent.putExtra(EXTRA_ID, listBean.getArchive().getArchive_id());
                intent.putExtra(EXTRA_NICKNAME, listBean.getAuthor().getNickname());
                intent.putExtra(EXTRA_CONSTELLATION, listBean.getAuthor().getConstellation());
                intent.putExtra(EXTRA_GENDER, listBean.getAuthor().getGender());
                startActivity(intent);
            }
        });

        layout.addView(rootView);
    }

    @OnClick(R.id.ivShared)
    void openShared() {
        if (fileDetail == null) {
            return;
        }
        sharedImageUrl = fileDetail.getArchive().getImg_url();
        if (TextUtils.isEmpty(sharedImageUrl) && fileDetail.getArticle_list().size() > 0) {

            // With no archive image, the share icon falls back to the first article's image when
            // the article list is not empty.
            sharedImageUrl = fileDetail.getArticle_list().get(0).getImg_url();
        }
        // The report action needs a login and uses the same archive id choice as the detail
        // request.
        new SharedDialog(this, true).setReportedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLogin()) {
                    return;
                }
                Intent intent = new Intent(FileDetailActivity.this, ReportedActivity.class);
                if (feeds != null) {

                    intent.putExtra("extra_article_id", feeds.getArchive().getArchive_id());
                } else {
                    intent.putExtra("extra_article_id", archiveId);
                }
                startActivity(intent);
            }
        }).setOnSelectPlatformListener(new SharedDialog.OnSelectPlatformListener() {
            @Override
            public String getTitle(SHARE_MEDIA platform) {
                // Only SINA gets a leading share phrase before the archive name; every other
                // platform gets the name alone.
                switch (platform) {
                    case SINA:
                        return "我分享了一个故事 " + fileDetail.getArchive().getName() + " ";
                    default:
                        return fileDetail.getArchive().getName();
                }
            }


            @Override
            public String getContent(SHARE_MEDIA platform) {

                // The share text is the first article's body.
                return fileDetail.getArticle_list().get(0).getBody();
            }

            @Override
            public String getUrl(SHARE_MEDIA platform) {

                // The share link is built from the archive id.
                return URLConfig.shareArchie(fileDetail.getArchive().getArchive_id() + "");
            }

            @Override
            public String getIcon(SHARE_MEDIA platform) {
                return sharedImageUrl;
            }
        }).show();
    }

    /**
     * Any posted ArchiveList.Newsfeeds event reloads the whole screen; the event itself is not
     * read, which is why sendComment can call this with null.
     */
    @Subscribe
    public void update(ArchiveList.Newsfeeds newsfeeds) {

        initFileDetail();
    }

    public static void open(Activity activity, ArchiveResult archiveResult) {

        // Opening with the full ArchiveResult makes feeds non-null, so its archive id is used for
        // the requests.
        Intent intent = new Intent(activity, FileDetailActivity.class);
        intent.putExtra(EXTRA_DATAS, archiveResult);
        activity.startActivity(intent);
    }

    /**
     * Opens by archive id only (EXTRA_ID), as the archive links inside this screen do.
     */
    public static void open(Activity activity, String archiveId) {
        Intent intent = new Intent(activity, FileDetailActivity.class);
        intent.putExtra(EXTRA_ID, archiveId);
        activity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loading indicator left showing when the screen loses the foreground.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results on to the Umeng share SDK so it receives the outcome from the
        // apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
