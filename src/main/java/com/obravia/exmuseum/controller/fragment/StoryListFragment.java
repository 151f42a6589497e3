/*
 * Shows one archive's stories as a paged list under a header of archive details, and lets the user
 * reorder, page, share or unshare, tag, create, edit and delete them. init reads the archive from
 * the host activity and calls loadData. loadData fetches the first page into storys, builds the
 * header once and binds the adapter. When the list end is reached, loadMoreData appends the next
 * page to storys. The params field, toggled by the chapter icon, carries the sort order into both
 * requests. Deletes and any posted StoryList event rerun loadData, and tag changes refresh the
 * header label through loadTag.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.ArchiveTagActivity;
import com.obravia.exmuseum.controller.activity.MyStoryListActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.activity.WriteStoryActivity;
import com.obravia.exmuseum.controller.adapter.ArticleSwipeAdapter;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.LocalDisplay;
import com.obravia.exmuseum.util.LogUtils;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.qiujuer.genius.blur.StackBlur;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryListFragment extends BaseFragment<PrivateFileEditActivity> {

    @BindView(R.id.lvArticle)
    LoadMoreListView lvArticle;
    /**
     * Latest first-page response. loadMoreData appends later pages into its article list, and its
     * archive supplies the share state and word count shown in the header.
     */
    private StoryList storys;
    private View headView;
    private TextView tvName, tvStoryNum, tvTag;
    private ImageView ivPrivate, ivFileImage, ivChapter;
    /**
     * Query for list requests. Null means the default order, paged with "before". After the
     * chapter icon is tapped it holds ascending=1, and paging uses "since".
     */
    private HashMap<String, String> params;
    private View noDataView;
    /**
     * Archive taken from the host activity in init. Its id addresses every list, tag, share and
     * delete request, so init must run before any of them.
     */
    private Archive curFile;
    /**
     * Last tag response, null until loadTag first succeeds; it is passed to ArchiveTagActivity
     * when the tag label is tapped.
     */
    private TagModel tagModel;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_article_list;
    }

    private ArticleSwipeAdapter adapter;

    @Override
    protected void init() {
        curFile = mActivity.getPrivateFile();
        // The loading indicator stays up until loadData's callback hides it, on success or on
        // failure.
        mActivity.showLoading();
        loadData();
        // The guard avoids a second registration if init runs again while still registered;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void loadData() {
        HttpDataHelper.autoRequsetGet(URLConfig.articleList(curFile.getArchive_id()), params, StoryList.class, new HttpDataHelper.OnAutoRequestListener<StoryList>() {
            @Override
            public void onRequestSuccess(StoryList storyList, Response response) {
                LogUtils.d("StoryListFragment", "response===" + response);
                mActivity.hideLoading();
                lvArticle.setVisibility(View.VISIBLE);
                // storys must be set before initHeadView, which reads its archive and article
                // count.
                storys = storyList;
                initHeadView();
                if (storyList.getArticle_list().size() > 0) {
                    // The adapter is created once and afterwards only given new data, so reloads
                    // after sorting or deleting reuse it. The listeners and setAdapter below are
                    // reapplied on every load.
                    if (adapter == null) {
                        adapter = new ArticleSwipeAdapter(getContext(), storys.getArticle_list());
                    } else {
                        adapter.setDatas(storyList.getArticle_list());
                    }
                    adapter.setOnDeleteListener(new ArticleSwipeAdapter.OnSwipeListener() {
                        @Override
                        public void onSwipeClick(int pos) {
                            deleteStory(pos);
                        }
                    });
                    adapter.setOnEditListener(new ArticleSwipeAdapter.OnSwipeListener() {
                        @Override
                        public void onSwipeClick(int pos) {
                            openWriteStoryActivity(pos);
                        }
                    });
                    lvArticle.setAdapter(adapter);
                    lvArticle.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreData();
                        }
                    });
                    // More than 10 items is taken to mean another page may exist, so the footer
                    // shows loading; otherwise it shows that there is no more.
                    if (storyList.getArticle_list().size() > 10) {
                        lvArticle.showFootViewLoading();
                    } else {
                        lvArticle.showFootViewNoData();
                    }
                } else {
                    // An empty result still gets a fresh empty adapter, so the list and its header
                    // are drawn and rows from an earlier load are replaced.
                    adapter = new ArticleSwipeAdapter(getContext(), new ArrayList<StoryList.ArticleListBean>());
                    lvArticle.setAdapter(adapter);
                }

                // Footer state after binding: an empty list hides the footer, more than 10 items
                // shows it loading, and 1 to 10 shows it in the no-more state.
                if (storys.getArticle_list().size() <= 0) {
                    showNodata();
                } else if (storys.getArticle_list().size() > 10) {
                    hideNoData();
                } else {
                    lvArticle.showFootView();
                    lvArticle.showFootViewNoData();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                // On failure the whole list, header included, is hidden and the server's message
                // is shown.
                mActivity.hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                lvArticle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the footer but leaves it in the no-data state for whenever it is shown again.
     */
    public void showNodata() {
        lvArticle.hideFootView();
        lvArticle.showFootViewNoData();
    }

    public void hideNoData() {
        lvArticle.showFootView();
        lvArticle.showFootViewLoading();
    }

    private void initHeadView() {
        // The header is inflated and added only once. Later loads only refresh its contents, since
        // adding it again would stack duplicate headers.
        if (headView == null) {
            headView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_story_head_new, lvArticle, false);
            tvName = headView.findViewById(R.id.tvName);
            tvStoryNum = headView.findViewById(R.id.tvStoryNum);
            tvTag = headView.findViewById(R.id.tvTag);
            ivPrivate = headView.findViewById(R.id.ivPrivate);
            ivFileImage = headView.findViewById(R.id.ivFileImage);
            ivChapter = headView.findViewById(R.id.ivChapter);

            lvArticle.addHeaderView(headView);
        }

        ivFileImage.setImageURI(Uri.parse("res://" + MyApplication.getInstance().getPackageName() + "/" + R.drawable.story_head_default));
        tvName.setText(curFile.getName());

        // The share icon and its click handler follow storys' archive, so a reload picks up the
        // server's current state.
        if (storys.getArchive().isShared()) ivPrivate.setImageResource(R.drawable.file_state_open);
        else ivPrivate.setImageResource(R.drawable.file_state_private);
        ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeShared(storys.getArchive().isShared());
            }
        });

        tvName.setText(curFile.getName());
        if (storys != null && storys.getArchive() != null) {
            int wordCount = storys.getArchive().getWord_cnt();
            // Word totals pick a unit. Under 1000 the count is shown as is, under 10000 in
            // thousands (千), otherwise in ten-thousands (万), each with one decimal. For example,
            // 2360 gives 2360/1000.0 = 2.36, formatted as "2.4千字", and 15800 gives "1.6万字". A zero
            // or negative count shows only the chapter count.
            if (wordCount > 0) {
                DecimalFormat df = new DecimalFormat("0.0");
                tvStoryNum.setVisibility(View.VISIBLE);
                if (wordCount < 1000) {
                    tvStoryNum.setText("共" + storys.getArticle_cnt() + "个章节，全篇" + wordCount + "字");
                } else if (wordCount >= 1000 && wordCount < 10000) {
                    tvStoryNum.setText("共" + storys.getArticle_cnt() + "个章节，全篇" + df.format(wordCount / 1000.0) + "千字");
                } else if (wordCount >= 10000) {
                    tvStoryNum.setText("共" + storys.getArticle_cnt() + "个章节，全篇" + df.format(wordCount / 10000.0) + "万字");
                }
            } else {
                tvStoryNum.setText("共" + storys.getArticle_cnt() + "个章节");
            }
        }
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ArchiveTagActivity.class);
                intent.putExtra("extra_id", curFile.getArchive_id());
                intent.putExtra("extra_tag", tagModel);
                startActivity(intent);
            }
        });
        ivChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the sort order. Null params becomes ascending=1 with the down arrow, and
                // non-null params goes back to null with the up arrow. The first page is then
                // refetched in the new order.
                if (params == null) {
                    params = new HashMap<>();
                    params.put("ascending", "1");
                    ivChapter.setImageResource(R.drawable.file_story_chapter_down);

                } else {
                    params = null;
                    ivChapter.setImageResource(R.drawable.file_story_chapter_up);
                }
                loadData();

            }
        });
        // The tag label is refreshed each time the header is, which is on every successful
        // loadData.
        loadTag();
        // Posted so it runs after layout. It pins the label's measured width and height into its
        // layout params, so later text or background changes from loadTag keep that size.
        tvTag.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = tvTag.getLayoutParams();
                lp.height = tvTag.getHeight();
                lp.width = tvTag.getWidth();
                tvTag.setLayoutParams(lp);
            }
        });
    }

    private void setPrivateFileImage() {
        ivFileImage.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(curFile.getImg_url())) return;
                Bitmap cacheBitmap = ImageUtil.returnBitmap(Uri.parse(curFile.getImg_url()));
                if (cacheBitmap != null) {
                    cacheBitmap = ImageUtil.cropBitmap(cacheBitmap, ivFileImage.getWidth(), ivFileImage.getHeight());
                    cacheBitmap = ImageUtil.toRoundCorner(cacheBitmap, LocalDisplay.dp2px(8.0f));
                    cacheBitmap = StackBlur.blurNatively(cacheBitmap, 100, false);
                    ivFileImage.setImageBitmap(cacheBitmap);
                    ivFileImage.setAlpha(0.2f);
                } else {

                    HttpDataHelper.requsetImageGet(curFile.getImg_url(), null, new HttpDataHelper.OnImageRequestListener() {
                        @Override
                        public void onRequestSuccess(Bitmap bitmap) {
                            Bitmap cacheBitmap = ImageUtil.cropBitmap(bitmap, ivFileImage.getWidth(), ivFileImage.getHeight());
                            cacheBitmap = ImageUtil.toRoundCorner(cacheBitmap, LocalDisplay.dp2px(8.0f));
                            cacheBitmap = StackBlur.blurNatively(cacheBitmap, 100, false);
                            ivFileImage.setImageBitmap(cacheBitmap);
                            ivFileImage.setAlpha(0.2f);
                        }

                        @Override
                        public void onRequestFailure(Response response) {

                        }
                    });
                }
            }
        });
    }

    /**
     * isShared is the current state, so the dialog offers the opposite change. A shared archive
     * leads to a confirm that sends DELETE to the cancel-share URL, and an unshared one to a
     * confirm that POSTs to the share URL.
     */
    private void changeShared(boolean isShared) {
        if (isShared) {
            CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog.setDialogTitle(getString(R.string.set_private_title))
                    .setContent(getString(R.string.set_private_content))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.showLoading();
                            HttpDataHelper.requsetRawDelete(URLConfig.cancelShareFile("" + storys.getArchive().getArchive_id()), null, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    mActivity.hideLoading();
                                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                                    // Only a successful response flips the icon and the cached
                                    // flag; the server message is shown either way.
                                    if (response.isSuccessful()) {
                                        ivPrivate.setImageResource(R.drawable.file_state_private);
                                        storys.getArchive().setShared(false);
                                    }
                                    // Posted after either outcome, so subscribers to this event
                                    // type receive it whether or not the change succeeded.
                                    EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                                }
                            });
                        }
                    })
                    .show();
        } else {
            CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog.setDialogTitle(getString(R.string.set_publick_title))
                    .setContent(getString(R.string.set_publick_content))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.showLoading();
                            HttpDataHelper.requsetPost(URLConfig.shareFile("" + storys.getArchive().getArchive_id()), null, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    mActivity.hideLoading();
                                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                                    if (response.isSuccessful()) {
                                        ivPrivate.setImageResource(R.drawable.file_state_open);
                                        storys.getArchive().setShared(true);
                                    }
                                    EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * The paging cursor is the last loaded article's id. Default order asks for items "before" it.
     * Ascending order copies params, keeping ascending=1, and asks for items "since" it. The
     * load-more listener is installed only when a first page had items.
     */
    private void loadMoreData() {
        HashMap<String, String> map;
        if (params == null) {
            map = new HashMap<>();
            map.put("before", storys.getArticle_list().get(storys.getArticle_list().size() - 1).getArticle_id());
        } else {
            map = new HashMap<>(params);
            map.put("since", storys.getArticle_list().get(storys.getArticle_list().size() - 1).getArticle_id());

        }
        HttpDataHelper.autoRequsetGet(URLConfig.articleList(curFile.getArchive_id()), map, StoryList.class, new HttpDataHelper.OnAutoRequestListener<StoryList>() {
            @Override
            public void onRequestSuccess(StoryList storyList, Response response) {
                // A non-empty page keeps the footer loading for another page; an empty page marks
                // the end.
                if (storyList.getArticle_list().size() > 0) {
                    lvArticle.showFootViewLoading();
                } else {
                    lvArticle.showFootViewNoData();
                }
                // Appends into storys' list, the one loadData handed to the adapter, then notifies
                // the adapter to redraw.
                storys.getArticle_list().addAll(storyList.getArticle_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                lvArticle.showFootViewNoData();
            }
        });
    }

    /**
     * Bound to the create button and ignored until a first page has loaded. Any exception,
     * including one from clone, is printed and nothing opens.
     */
    @OnClick(R.id.btnCreateStore)
    void createStore() {
        if (storys == null) {
            return;
        }
        try {
            // Passes the result of clone() rather than storys itself.
            StoryList newList = (StoryList) storys.clone();
            Intent intent = new Intent(getActivity(), WriteStoryActivity.class);
            intent.putExtra("extra_private_file", curFile);
            intent.putExtra("extra_story_list", newList);
            intent.putExtra("extra_type", WriteStoryActivity.TYPE_CREATE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit swipe handler. pos is the adapter position, forwarded with the live storys (not a
     * clone) in update mode.
     */
    void openWriteStoryActivity(int pos) {
        Intent intent = new Intent(getActivity(), WriteStoryActivity.class);
        intent.putExtra("extra_private_file", curFile);
        intent.putExtra("extra_story_list", storys);
        intent.putExtra("extra_update_position", pos);
        intent.putExtra("extra_type", WriteStoryActivity.TYPE_UPDATE);
        startActivity(intent);
    }

    @OnItemClick(R.id.lvArticle)
    void openMyStoryListActivity(int position) {
        // List positions count the header first, so taps on it are ignored; the forwarded position
        // still includes that header offset.
        if (position < lvArticle.getHeaderViewsCount()) return;
        try {
            StoryList newList = (StoryList) storys.clone();
            Intent intent = new Intent(getActivity(), MyStoryListActivity.class);
            intent.putExtra("extra_datas", newList);
            intent.putExtra("extra_private_file", curFile);
            intent.putExtra("extra_position", position);
            startActivity(intent);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes storys' article list, as passed by the delete swipe. After confirmation the
     * article is deleted on the server, and the list is reloaded through updateData whatever the
     * response.
     */
    public void deleteStory(final int position) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setDialogTitle("删除")
                .setContent("删除无法还原，继续删除?")
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoading();
                        HttpDataHelper.requsetRawDelete(URLConfig.deleteStory("" + storys.getArchive().getArchive_id(), storys.getArticle_list().get(position).getArticle_id()), null, new HttpDataHelper.OnRequestListener() {
                            @Override
                            public void onRequestFinish(Response response) {
                                mActivity.hideLoading();
                                updateData(null);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Fetches the archive's tags. A failure is ignored, leaving tagModel and the label unchanged.
     * An empty list shows the add-tag background with no text; otherwise the label shows the
     * count, e.g. "3个标签".
     */
    private void loadTag() {
        HttpDataHelper.autoRequsetGet(URLConfig.loadTag(curFile.getArchive_id()), null, TagModel.class, new HttpDataHelper.OnAutoRequestListener<TagModel>() {
            @Override
            public void onRequestSuccess(TagModel tags, Response response) {
                tagModel = tags;
                if (tags.getTag_list().size() == 0) {
                    tvTag.setBackgroundResource(R.drawable.file_story_tag_add);
                    tvTag.setText("");
                } else {
                    tvTag.setText(tags.getTag_list().size() + "个标签");
                    tvTag.setBackgroundResource(R.drawable.file_add_tag_1);
                }
            }

            @Override
            public void onRequestFailure(Response response) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in init, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus subscriber. Any posted StoryList, and direct calls with null, trigger a full reload
     * of the first page; the argument itself is not read.
     */
    @Subscribe
    public void updateData(StoryList newList) {
        loadData();
    }

    /**
     * A null event is ignored. Any other set updates the label at once and then refetches
     * tagModel from the server.
     */
    @Subscribe
    public void updateTag(ArrayList<UserTag> tags) {
        if (tags == null) return;
        if (tags.size() == 0) {
            tvTag.setBackgroundResource(R.drawable.file_story_tag_add);
            tvTag.setText("");
        } else {
            tvTag.setBackgroundResource(R.drawable.file_add_tag_1);
            tvTag.setText(tags.size() + "个标签");
        }
        loadTag();
    }
}
