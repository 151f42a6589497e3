/*
 * Previews a story before it is published or saved. The list shows a header with the archive's
 * cover, title, date and the current user's profile, followed by the archive's existing articles
 * in reverse order. In create mode the draft text and image are appended as a new last entry; in
 * update mode the chosen article is edited in place. The toolbar's right action sends the draft to
 * the create or update endpoint. On success it closes the story-editing screens and posts three
 * events so that other screens reload. initExtra must run before initToolbar and initViews,
 * because both read the fields it fills.
 */
package com.obravia.exmuseum.controller.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.StoryListAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.util.UploadTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PreviewActivity extends ToolbarActivity<NewCommonToolBar> {

    public static final String EXTRA_PRIVATE_FILE = "extra_private_file";
    public static final String EXTRA_STORY_LIST = "extra_story_list";
    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_IMAGE_LOCAL_URI = "extra_image_local_uri";
    public static final String EXTRA_IMAGE_PHOTOKEY = "extra_image_photoKey";
    public static final String EXTRA_SKIN = "extra_skin";
    public static final String EXTRA_ALIGN = "extra_align";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_IS_SHARED = "extra_is_shared";
    public static final String EXTRA_UPDATE_POSITION = "extra_update_position";
    public static final String EXTRA_CLEAR_IMG = "extra_clear_img";// 是否删除图片
    public static final int TYPE_CREATE = 0;//发布模式
    public static final int TYPE_UPDATE = 1;//编辑模式
    /**
     * Decides whether the finish action creates a new article or updates the one at updatePostion.
     */
    private int curType = TYPE_CREATE; //标识是发布Story还是编辑Story

    SimpleDraweeView sdvFileImage;
    TextView tvFileTitle;
    TextView tvDate;
    TextView tvAuthor;
    TextView tvConstellation;
    SimpleDraweeView ivHead;
    @BindView(R.id.listView)
    ListView listView;
    private Archive archive;
    private StoryList storyList;
    private Uri localUri;
    private String textContent;
    private String skin;
    private String align;
    private String photoKey;
    private StoryListAdapter adapter;
    /**
     * Index of the edited article in storyList's original, unreversed order; stays -1 in create
     * mode.
     */
    public int updatePostion = -1;
    /**
     * When set, the article's image is blanked in the preview and an empty img_url is sent,
     * overriding any photoKey.
     */
    public boolean clearImg = false;
    public boolean isShared = false;

    private ArrayList<StoryList.ArticleListBean> datas = new ArrayList<>();
    /**
     * List row shown in the toolbar title; row 0 is the header, so it reads as the cover, and rows
     * from 1 map to articles.
     */
    private int curPositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_view);
        initExtra();
        initToolbar();
        initViews();
        // In update mode this points at the edited row. With five articles and updatePostion 1,
        // the article sits at reversed index 3, which is row 4 after the header, and 5 - 1 gives
        // 4. In create mode it is -1, which updateToolBarText ignores, so the toolbar keeps its
        // initial title.
        curPositon = curType == TYPE_UPDATE ? datas.size() - updatePostion : updatePostion;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Keeps the last scroll state so that onScroll, which also fires on layout, moves
                // the title only while the user scrolls or flings.
                lastScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lastScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    curPositon = firstVisibleItem;
                    // firstVisibleItem counts the header, so the largest valid row equals
                    // datas.size(); anything above is clamped.
                    if (curPositon > datas.size()) {
                        curPositon = datas.size();
                    }
                    updateToolBarText();
                }
            }
        });

        updateToolBarText();
    }

    private void updateToolBarText() {
        if (curPositon == 0) {
            getToolBar().setTitle("封面");
        } else {
            // Negative rows, such as the -1 start value in create mode, leave the current title
            // unchanged.
            if (curPositon > 0 && curPositon <= datas.size())
                getToolBar().setTitle(curPositon + "/" + datas.size());
        }
    }

    private void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_file_detail, listView, false);
        sdvFileImage = (SimpleDraweeView) view.findViewById(R.id.sdvFileImage);
        tvFileTitle = (TextView) view.findViewById(R.id.tvFileTitle);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvAuthor = (TextView) view.findViewById(R.id.tvAuthor);
        tvConstellation = (TextView) view.findViewById(R.id.tvConstellation);
        ivHead = (SimpleDraweeView) view.findViewById(R.id.ivHead);
        // Added before setAdapter, which keeps it as row 0 and shifts every article down by one
        // row.
        listView.addHeaderView(view);
        if (!TextUtils.isEmpty(archive.getImg_url())) {
            sdvFileImage.setImageURI(Uri.parse(archive.getImg_url()));
            sdvFileImage.setVisibility(View.VISIBLE);
        } else {
            sdvFileImage.setVisibility(View.GONE);
        }
        tvFileTitle.setText(archive.getName());
        Date date = DateUtils.paresDate(archive.getCreate_at());
        tvDate.setText("发表于" + DateUtils.formatDate(date, "yyyy.MM.dd"));
        tvAuthor.setText(MyApplication.getInstance().getUserInfo().getNickname());
        // Constellation and gender are joined with no separator.
        tvConstellation.setText(MyApplication.getInstance().getUserInfo().getConstellation() + MyApplication.getInstance().getUserInfo().getGender());
        ImageUtil.setHeadImage(ivHead, MyApplication.getInstance().getUserInfo().getImg_url(), MyApplication.getInstance().getUserInfo().getConstellation());
        datas.addAll(storyList.getArticle_list());
        // Reversed so the list runs in the opposite order from the server list; in create mode the
        // draft is then added at the end.
        Collections.reverse(datas);

        if (curType == TYPE_CREATE) {
            StoryList.ArticleListBean articleListBean = new StoryList.ArticleListBean();
            articleListBean.setBody(textContent);
            if (localUri != null)
                articleListBean.setLocalImage(localUri);
            articleListBean.setCreate_at(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
            datas.add(articleListBean);
        } else {
            // Takes the article from storyList's list, not from datas, because updatePostion uses
            // the unreversed order; addAll copied the same element references into datas, so the
            // edit shows in the list.
            StoryList.ArticleListBean articleListBean = storyList.getArticle_list().get(updatePostion);
            articleListBean.setBody(textContent);
            if (clearImg) {//清图片
                articleListBean.setImg_url("");
            }
            // A newly picked local image is shown only when the image is not being cleared.
            if (localUri != null && !clearImg) {//如果此时选择了新照片，显示新照片
                articleListBean.setLocalImage(localUri);
            }
            articleListBean.setCreate_at(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));

        }
        // Falls back to the archive's own skin when no skin was passed in.
        if (TextUtils.isEmpty(skin))
            skin = archive.getSkin();
        adapter = new StoryListAdapter(this, datas, skin, align);
        listView.setAdapter(adapter);

    }

    private void initExtra() {
        archive = (Archive) getIntent().getSerializableExtra(EXTRA_PRIVATE_FILE);
        storyList = (StoryList) getIntent().getSerializableExtra(EXTRA_STORY_LIST);
        textContent = getIntent().getStringExtra(EXTRA_TEXT);
        skin = getIntent().getStringExtra(EXTRA_SKIN);
        align = getIntent().getStringExtra(EXTRA_ALIGN);
        localUri = getIntent().getParcelableExtra(EXTRA_IMAGE_LOCAL_URI);
        photoKey = getIntent().getStringExtra(EXTRA_IMAGE_PHOTOKEY);
        curType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CREATE);
        isShared = getIntent().getBooleanExtra(EXTRA_IS_SHARED, false);
        updatePostion = getIntent().getIntExtra(EXTRA_UPDATE_POSITION, -1);
        clearImg = getIntent().getBooleanExtra(EXTRA_CLEAR_IMG, false);
    }

    private void initToolbar() {
        getToolBar().setTitle("预览")
                .setLeftText("返回修改")
                .setRightText("完成")
                .setOnLeftTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing if UploadTimeUtils refuses the upload.
                        if (!UploadTimeUtils.isCanUpload())
                            return;
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("body", textContent);
                        // The clearImg check below runs second, so clearing wins over a new photo
                        // key.
                        if (!TextUtils.isEmpty(photoKey))
                            hashMap.put("img_url", photoKey);
                        if (clearImg)
                            hashMap.put("img_url", "");
                        // Sent as the string "true" or "false".
                        hashMap.put("shared", isShared + "");
                        hashMap.put("skin", skin);
                        hashMap.put("align", align);
                        // Each request callback calls hideLoading before anything else, whether
                        // the request succeeded or not.
                        showLoading();
                        if (curType == TYPE_CREATE) {
                            createArticle(hashMap);
                        } else if (curType == TYPE_UPDATE) {
                            updateArticle(hashMap);
                        }
                    }
                });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    private void createArticle(HashMap<String, String> hashMap) {
        HttpDataHelper.requsetRawPost(URLConfig.createArticle(archive.getArchive_id()), hashMap, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    // Blanks the value saved in preferences under this archive's id after a
                    // successful create.
                    SPUtil.getEditor().putString(archive.getArchive_id(), "").commit();
                    MyApplication.getInstance().finishCreateStoryActivity();
                    // These empty event objects make their subscribers reload: the feed, the story
                    // list and the archive.
                    EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                    EventBus.getDefault().post(new StoryList());
                    EventBus.getDefault().post(new Archive());
                }
            }
        });
    }

    private void updateArticle(HashMap<String, String> hashMap) {
        // The article id comes from storyList at updatePostion, the same unreversed index used in
        // initViews.
        HttpDataHelper.requsetRawPut(URLConfig.STORY_UPDATE(archive.getArchive_id(), storyList.getArticle_list().get(updatePostion).getArticle_id()), hashMap, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    MyApplication.getInstance().finishCreateStoryActivity();
                    EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());//首页
                    EventBus.getDefault().post(new StoryList());//档案详情页
                    EventBus.getDefault().post(new Archive());//档案
                }
            }
        });
    }

}
