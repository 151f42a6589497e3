/*
 * Shows one archive's articles as a scrolling story, with a cover header at list position 0 and
 * the articles from position 1 onward. It receives a story list, a 1-based position and the
 * archive through intent extras, fetches the archive's full detail, and maps the position onto the
 * fetched article list by article id before it builds the toolbar, bottom bar and list. curPositon
 * is shared by the scroll listener, the toolbar title and the chapter popup, so all three agree on
 * the current page. Tapping an article opens the editor for the matching story-list entry, and the
 * heart toggles the archive's favourite state on the server.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.MyStoryListAdapter;
import com.obravia.exmuseum.controller.popup.ChapterPopUpWindow;
import com.obravia.exmuseum.controller.toolbar.FileDetailToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.FileDetail;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.Date;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class MyStoryListActivity extends ToolbarActivity<FileDetailToolBar> {

    /**
     * Keys for the launching intent's extras; the archive under EXTRA_PRIVATE_FILE is passed on
     * unchanged to the editor.
     */
    public static final String EXTRA_DATAS = "extra_datas";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_PRIVATE_FILE = "extra_private_file";
    private Archive privateFile;
    private StoryList storyList;
    private MyStoryListAdapter adapter;
    private ChapterPopUpWindow window;
    private FileDetail fileDetail;
    /**
     * 0 means the cover header; a value k from 1 to the article count means the k-th fetched
     * article, which is also its list position because the header sits at 0.
     */
    private int curPositon = 0;
    private int[] itemHegith;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ivHear)
    ImageView ivHear;
    @BindView(R.id.tvHeardNum)
    TextView tvHeardNum;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvFollow)
    TextView tvFollow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_story_list);
        storyList = (StoryList) getIntent().getSerializableExtra(EXTRA_DATAS);
        curPositon = getIntent().getIntExtra(EXTRA_POSITION, 0);
        privateFile = (Archive) getIntent().getSerializableExtra(EXTRA_PRIVATE_FILE);
        initFileDetail();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastScrollState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                lastScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only user-driven scrolling or flinging moves the current page; while idle, the
                // position stays as last set.
                if (lastScrollState != SCROLL_STATE_IDLE) { // 表示不是停止滑动
                    curPositon = firstVisibleItem;
                    // With the header at 0, the last article sits at the position equal to the
                    // article count, so that is the highest value kept.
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
        // Positions outside 0 to the count leave the title as it was; e.g. position 3 of 12
        // articles reads 3/12.
        if (curPositon == 0) {
            getToolBar().setTitleText("封面");
        } else if (fileDetail != null && fileDetail.getArticle_list() != null && curPositon > 0 && curPositon <= fileDetail.getArticle_list().size()) {
            getToolBar().setTitleText(curPositon + "/" + fileDetail.getArticle_list().size());
        }
    }

    private void initFileDetail() {
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.getAllArticle(privateFile.getArchive_id()), null, FileDetail.class, new HttpDataHelper.OnAutoRequestListener<FileDetail>() {
            @Override
            public void onRequestSuccess(FileDetail object, Response response) {
                fileDetail = object;
                //同步位置
                String id = storyList.getArticle_list().get(curPositon - 1).getArticle_id();
                // Counting restarts at 1 and climbs until the same id is found, e.g. a match at
                // the third fetched article gives 3; with no match it ends at the count plus one.
                curPositon = 1;
                for (FileDetail.ArticleListBean bean : fileDetail.getArticle_list()) {
                    if (id.equals(bean.getArticle_id())) {
                        break;
                    }
                    curPositon++;
                }
                hideLoading();
                // These calls read fileDetail and the synced curPositon, so they run only here,
                // once both are set, and the title is refreshed last.
                initToolBar();
                initBottomView();
                initListView();
                updateToolBarText();
            }

            @Override
            public void onRequestFailure(Response response) {
                // Without the detail nothing on the screen can be built, so the error is shown and
                // the activity closes.
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                finish();
            }
        });
    }

    private void initBottomView() {
        tvFollow.setText(fileDetail.getArchive().getFollow_cnt() + " 跟读");
        tvHeardNum.setText(fileDetail.getArchive().getFav_cnt() + "");
        tvCommentNum.setText(fileDetail.getArchive().getComment_cnt() + "");
        // The heart image reflects whether the current user has already favoured the archive.
        if (fileDetail.isFav_flag()) {
            ivHear.setImageResource(R.drawable.story_liked);
        } else {
            ivHear.setImageResource(R.drawable.story_like);
        }
    }

    SimpleDraweeView sdvFileImage;
    TextView tvFileTitle;
    TextView tvDate;
    TextView tvAuthor;
    TextView tvConstellation;
    SimpleDraweeView ivHead;

    private void initListView() {
        adapter = new MyStoryListAdapter(this, fileDetail.getArticle_list(), fileDetail.getArchive().getSkin(), fileDetail.getArchive().getAlign());
        listView.setAdapter(adapter);
        // Inflated against the list for its layout params but not attached; it becomes the cover
        // at position 0 once it is added as a header.
        View head = LayoutInflater.from(this).inflate(R.layout.head_file_detail, listView, false);
        sdvFileImage = (SimpleDraweeView) head.findViewById(R.id.sdvFileImage);
        tvFileTitle = (TextView) head.findViewById(R.id.tvFileTitle);
        tvDate = (TextView) head.findViewById(R.id.tvDate);
        tvAuthor = (TextView) head.findViewById(R.id.tvAuthor);
        tvConstellation = (TextView) head.findViewById(R.id.tvConstellation);
        ivHead = (SimpleDraweeView) head.findViewById(R.id.ivHead);
        if (!TextUtils.isEmpty(fileDetail.getArchive().getImg_url())) {
            sdvFileImage.setImageURI(Uri.parse(fileDetail.getArchive().getImg_url()));
            sdvFileImage.setVisibility(View.VISIBLE);
        } else {
            sdvFileImage.setVisibility(View.GONE);
        }
        sdvFileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyStoryListActivity.this, PhotoViewActivity.class);
                intent.putExtra("paths", fileDetail.getArchive().getImg_url());
                startActivity(intent);
            }
        });
        tvFileTitle.setText(fileDetail.getArchive().getName());
        // The avatar comes from the archive's author, while the name and constellation lines below
        // come from the logged-in user's own profile.
        ImageUtil.setHeadImage(ivHead, fileDetail.getAuthor().getImg_url(), fileDetail.getAuthor().getConstellation());
        Date formateDate = DateUtils.paresDate(fileDetail.getArchive().getCreate_at());
        tvDate.setText("发表于" + DateUtils.formatDate(formateDate, "yyyy.MM.dd"));
        tvAuthor.setText(MyApplication.getInstance().getUserInfo().getNickname());
        tvConstellation.setText(MyApplication.getInstance().getUserInfo().getConstellation() + MyApplication.getInstance().getUserInfo().getGender());
        listView.addHeaderView(head);
        // Runs after the header is added, so curPositon selects the matching article directly.
        listView.setSelection(curPositon);
        // Edit taps inside a row reuse the item-click path, so the position passed must follow the
        // same header-offset rule.
        adapter.setOnEditSelectListener(new MyStoryListAdapter.OnEditSelectListener() {
            @Override
            public void onEditClick(int position) {
                openWriteStoryActivity(position);
            }
        });
    }

    @OnClick({R.id.ivComment, R.id.tvCommentNum})
    void openCommentActivity() {
        // Users who are not logged in are returned early with no message.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("extra_article_id", fileDetail.getArchive().getArchive_id() +"");
        startActivity(intent);
    }

    @OnItemClick(R.id.listView)
    void openWriteStoryActivity(int position) {
        // Position 0 is the cover header and opens nothing; subtracting 1 turns a list position
        // into an index of the fetched articles, e.g. tapping position 3 edits fetched article
        // index 2, and getPosition then finds that article in the story list.
        if (position == 0) {
            return;
        }
        position = getPosition(position - 1);
        Intent intent = new Intent(this, WriteStoryActivity.class);
        intent.putExtra(EXTRA_PRIVATE_FILE, privateFile);
        intent.putExtra("extra_story_list", storyList);
        intent.putExtra("extra_update_position", position);
        intent.putExtra("extra_type", WriteStoryActivity.TYPE_UPDATE);
        startActivity(intent);
    }

    // Maps an index in the loaded article list to the matching index in the story list
    private int getPosition(int p) {
        // The result is the 0-based index of the first story-list entry with the same id; when
        // none matches it equals the story-list size.
        int index = 0;
        String id = fileDetail.getArticle_list().get(p).getArticle_id();
        for (StoryList.ArticleListBean bean : storyList.getArticle_list()) {
            if (id.equals(bean.getArticle_id())) {
                break;
            }
            index++;
        }
        return index;
    }

    @Override
    public FileDetailToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    private void initToolBar() {
        // The popup is built once; each cover tap refreshes its current position and registers the
        // chapter listener again before showing it under the toolbar.
        window = new ChapterPopUpWindow(this, fileDetail, curPositon);
        getToolBar().setOnCoverListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.setCurPosition(curPositon);
                window.setOnChapterClickListern(new ChapterPopUpWindow.OnChapterClickListern() {
                    @Override
                    public void onChapterClick(int position) {
                        // The chosen position is passed unchanged to setSelection.
                        listView.setSelection(position);
                    }
                }).show(getToolBar());
            }
        });
        getToolBar().setVisibility();
    }

    @OnClick({R.id.ivHear, R.id.tvHeardNum})
    void collect() {
        showLoading();
        // The current flag picks the request: DELETE to remove the favourite, POST to add it.
        if (fileDetail.isFav_flag()) {
            showLoading();
            HttpDataHelper.requsetRawDelete(URLConfig.unfav(fileDetail.getArchive().getArchive_id()+""), null, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                    // Count, icon and flag change only on success, so a failed call leaves the
                    // screen as it was while the server's message is still shown.
                    if (response.isSuccessful()) {
                        fileDetail.getArchive().setFav_cnt(fileDetail.getArchive().getFav_cnt() - 1);
                        tvHeardNum.setText(fileDetail.getArchive().getFav_cnt() + "");
                        ivHear.setImageResource(R.drawable.story_like);
                        fileDetail.setFav_flag(false);
                        // Lets any subscribers on the default bus react to the change.
                        EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                    }
                }
            });
        } else {
            showLoading();
            HttpDataHelper.requsetPost(URLConfig.createFav(fileDetail.getArchive().getArchive_id()+""), null, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                    if (response.isSuccessful()) {
                        // Mirrors the removal branch, adding one to the count and switching to the
                        // liked icon.
                        fileDetail.getArchive().setFav_cnt(fileDetail.getArchive().getFav_cnt() + 1);
                        tvHeardNum.setText(fileDetail.getArchive().getFav_cnt() + "");
                        ivHear.setImageResource(R.drawable.story_liked);
                        fileDetail.setFav_flag(true);
                        EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                    }
                }
            });
        }
    }

}
