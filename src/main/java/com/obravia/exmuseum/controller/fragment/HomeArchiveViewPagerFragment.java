/*
 * Shows the home screen as a row of tabs above a ViewPager, where each page holds a RecyclerView
 * of feed items. initTagTop builds the fixed tabs from APPConstant.HOME_TAP_MODEL_LIST and then
 * appends the labels returned by the server. HomePagerAdapter chooses a layout manager and adapter
 * for each page position. initData fills a page on its first visit through the matching load
 * method, and on later visits only reattaches the load-more listener. The load-more methods page
 * by sending the last item's id as "before", and they share one in-flight call field. curIndex,
 * curRecyclerView and viewMap track the visible page for tab highlighting, scroll checks and
 * refresh, and the recommend page carries a HeadView whose two image URLs are cached in shared
 * preferences.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.HomeDataSetActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.controller.activity.OldGoodMoreActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.activity.WebActivity;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.controller.adapter.HomeFollowAdapter;
import com.obravia.exmuseum.controller.adapter.HomeGridOldGoodAdapter;
import com.obravia.exmuseum.controller.adapter.RecommendAdapter;
import com.obravia.exmuseum.controller.bindview.BaseBindController;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Banner;
import com.obravia.exmuseum.model.BannerImage;
import com.obravia.exmuseum.model.Dynamics;
import com.obravia.exmuseum.model.ExmuseumData;
import com.obravia.exmuseum.model.HomeFollowResult;
import com.obravia.exmuseum.model.HomeItemResult;
import com.obravia.exmuseum.model.HomeTapModel;
import com.obravia.exmuseum.model.HomeTapResult;
import com.obravia.exmuseum.model.NewArchiveResult;
import com.obravia.exmuseum.model.NewFollowResult;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodResult;
import com.obravia.exmuseum.model.TagArchiveResult;
import com.obravia.exmuseum.model.event.EventArchive;
import com.obravia.exmuseum.util.LocalDisplay;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.AutoScrollViewPager;
import com.obravia.exmuseum.widget.ImageViewIndicator;
import com.obravia.exmuseum.widget.ObservableHorizontalScrollView;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页卷宗的fragment
 */

public class HomeArchiveViewPagerFragment extends BaseHomeTagFragment {

    /**
     * Page i of this pager belongs to homeTapList entry i and to child i of llHomeTop.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * While this strip is touch-scrolled, findFirstCompletelyVisibleItemPosition reports -1. Its
     * elevation draws a shadow once the current list has left its top.
     */
    @BindView(R.id.horizontalScrollView)
    ObservableHorizontalScrollView horizontalScrollView;

    /**
     * Holds one inflated tab per homeTapList entry in the same order. Each tab is tagged with its
     * index.
     */
    @BindView(R.id.llHomeTop)
    LinearLayout llHomeTop;


    /**
     * Fixed tabs come first, followed by server labels in arrival order. The size of this list is
     * the pager's page count.
     */
    private ArrayList<HomeTapModel> homeTapList;
    /**
     * Only selectTap sets this index. loadData reloads the page at this position.
     */
    private int curIndex = 0;
    /**
     * DRAGGING here makes findFirstCompletelyVisibleItemPosition return -1.
     */
    private int viewpagerState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * TOUCH_SCROLL here also makes findFirstCompletelyVisibleItemPosition return -1.
     */
    private ObservableHorizontalScrollView.ScrollType horizontalState = ObservableHorizontalScrollView.ScrollType.IDLE;


    /**
     * Every page shares this single request. While it is non-null, each load-more method does
     * nothing, and its callbacks set it back to null.
     */
    private Call call;

    /**
     * 头部
     */
    private HeadView headView;

    /**
     * Scroll checks, elevation and scrollToPosition all act on this list. It stays null until a
     * page is selected or loadData finds the current page.
     */
    private RecyclerView curRecyclerView;

    /**
     * instantiateItem fills this map by position and destroyItem empties it, so pages the pager
     * has not kept in memory are absent.
     */
    HashMap<Integer, View> viewMap = new HashMap<>();

    @Override
    protected void init() {
        // The tabs must exist before the adapter is set, because getCount reads homeTapList and
        // selectTap walks the children of llHomeTop.
        initTagTop();

        viewpager.setAdapter(new HomePagerAdapter());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager instantiates a page before it reports that page as selected, so the
                // view is looked up here and initData loads it if its adapter is still empty.
                View view1 = viewMap.get(position);
                curRecyclerView = (RecyclerView) view1.findViewById(R.id.recyclerView);
                initData(view1, position);
                selectTap(position);

                // Scrolls so the tab before the selected one ends at the left edge. For example,
                // selecting page 3 scrolls to the right edge of tab 2, which leaves tab 3 first in
                // view. Page 0 scrolls back to the start.
                if (position>=1) {
                    View view = llHomeTop.getChildAt(position - 1);
                    horizontalScrollView.scrollTo(view.getRight(), 0);
                } else {
                    horizontalScrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Kept so a sideways swipe can block the vertical position check.
                viewpagerState = state;
            }
        });

        //监听上部滑动事件
        horizontalScrollView.setOnScrollStateChangedListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView.ScrollType scrollType) {
                horizontalState = scrollType;
            }
        });


        // Runs once the strip exists, because its callback reaches into the third tab.
        isHasFollow();


        // This registration is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initTagTop() {
        homeTapList = new ArrayList<>();
        // Copies the constant array into a new list, so server labels can be appended without
        // touching the constant.
        homeTapList.addAll(Arrays.asList(APPConstant.HOME_TAP_MODEL_LIST));

        for (int i = 0; i < homeTapList.size(); i++) {
            // The fixed tabs are shown at once and tab 0 is highlighted before the label request
            // returns.
            initTap(i);
        }
        selectTap(0);

        HttpDataHelper.autoRequsetGet(URLConfig.HOME_LABELS, null, HomeTapResult.class, new HttpDataHelper.OnAutoRequestListener<HomeTapResult>() {
            @Override
            public void onRequestSuccess(HomeTapResult obj, Response response) {
                // index is the count before appending. For example, if four tabs exist and three
                // labels arrive, only tabs 4, 5 and 6 are inflated. Their pages fall into the
                // adapter's default case.
                int index = homeTapList.size();
                homeTapList.addAll(obj.getLabels());
                for (int i = index; i < homeTapList.size(); i++) {
                    initTap(i);
                }
                // getCount reads the list live, so this notification adds the new pages.
                viewpager.getAdapter().notifyDataSetChanged();

                // Restyles every tab, the new ones included, and keeps the current selection.
                selectTap(curIndex);
            }

            @Override
            public void onRequestFailure(Response error) {

            }
        });
    }


    /**
     * Expects the tab layout to hold a group whose first child is the title TextView, plus an
     * underline as its second child. selectTap relies on the same structure.
     */
    private void initTap(final int order) {

        HomeTapModel homeTapModel = homeTapList.get(order);
        ViewGroup item = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_home_top_item, llHomeTop, false);
        TextView textView2 = ((TextView) ((ViewGroup) item.getChildAt(0)).getChildAt(0));
        textView2.setText(homeTapModel.getName());
        // The page index is read back from this tag on click.
        item.setTag(order);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and v are the same view here, so both tags equal order. selectTap
                // highlights the tab at once, then setCurrentItem moves the pager, whose
                // onPageSelected calls selectTap again.
                int oldOrder = (Integer) item.getTag();
                selectTap(oldOrder);

                int newOrder = (Integer) v.getTag();
                viewpager.setCurrentItem(newOrder);
            }
        });
        // Appending keeps each child's index equal to its order.
        llHomeTop.addView(item);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home_archive_viewpager;
    }

    /**
     * Inflates layout_home_page for each position. Each page holds a RecyclerView and an
     * empty-state image.
     */
    class HomePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return homeTapList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_home_page, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Positions equal to a fixed-tab constant get their own adapter. Every other position
            // is a server label tab listing archives.
            switch (position) {
                case APPConstant.HOME_RECOMMEND:
                    // Only the recommend page gets the header. headView is replaced each time this
                    // page is instantiated again.
                    initHead(recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(new RecommendAdapter(getActivity(), new ArrayList<HomeItemResult>()));
                    break;
                case APPConstant.HOME_NEW:
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(new ArchiveRecyclerAdapter(getActivity(), new ArrayList<ArchiveResult>()));
                    break;
                case APPConstant.HOME_FOLLOW:
                    // The follow page uses its own empty-state picture.
                    ImageView ivEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
                    ivEmpty.setImageResource(R.drawable.empty_follow);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(new HomeFollowAdapter(getActivity(), new ArrayList<Dynamics>()));
                    break;
                case APPConstant.HOME_OLD_GOOD:
                    // Two spans.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    // A tap opens the detail screen with the ids of every loaded item and the
                    // tapped index, so the user can page through them.
                    recyclerView.setAdapter(new HomeGridOldGoodAdapter(getActivity(), new ArrayList<OldGood>(), new HomeGridOldGoodAdapter.OnOpenGoodDetailListener() {
                        @Override
                        public void onClickOldGood(ArrayList<OldGoodIds> allGoods, int curIndex) {
                            OldGoodDetailActivity.open(getCurActivity(), true, false, allGoods, curIndex, OldGoodDetailActivity.MODE_DIFFERENT);
                        }
                    }));
                    break;
                default:
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(new ArchiveRecyclerAdapter(getActivity(), new ArrayList<ArchiveResult>()));
                    break;

            }
            // Each page adds this listener, but it always inspects curRecyclerView. Only the
            // visible page therefore drives the tab strip's shadow.
            recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (curRecyclerView == null || curRecyclerView.getLayoutManager() == null)
                        return;

                    if (curRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        // The shadow is removed only when item 0 is the first visible item and
                        // getVisbleItemPosition reports 0, meaning the list sits at its very top.
                        // Otherwise it is 5 dp.
                        if (((LinearLayoutManager) curRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0 && getVisbleItemPosition() == 0) {
                            setElevation(0);
                        } else {
                            setElevation(LocalDisplay.dp2px(5));
                        }
                    } else if (curRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                        // In the grid, elevation changes only while both spans start with their
                        // first items fully visible. In any other state it keeps its last value.
                        if (getVisbleItemPosition() == 0) {
                            if (((StaggeredGridLayoutManager) curRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2])[0] == 0) {
                                setElevation(0);
                            } else {
                                setElevation(LocalDisplay.dp2px(5));
                            }
                        }
                    }
                }
            });
            // Registering here lets onPageSelected and loadData find the page by position.
            viewMap.put(position, view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry stops lookups from returning a detached view.
            viewMap.remove(position);
            container.removeView((View) object);
        }
    }

    @Override
    public void loadData() {
        // Returns when views are not bound yet, for example when called before init.
        if (viewpager == null)
            return;

        // Posted so it runs after pending layout, when the pager may have instantiated the current
        // page. If the page is still missing, nothing is reloaded.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                final View view = viewMap.get(curIndex);
                if (view == null) {
                    return;
                }
                curRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                ((RecyclerView.RecyclerAdapter) curRecyclerView.getAdapter()).getDatas().clear();
                initData(view, curIndex);
            }
        });
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {

        //当头部ViewPaper拖动的时候右拉的时候不查找
        if (viewpager.getCurrentItem() == 0 && headView.vpBanner.isDrag()) {
            return -1;
        }
        if (viewpagerState == ViewPager.SCROLL_STATE_DRAGGING) {
            return -1;
        }

        if (horizontalState == ObservableHorizontalScrollView.ScrollType.TOUCH_SCROLL) {
            return -1;
        }
        return getVisbleItemPosition();
    }

    private int getVisbleItemPosition() {
        // A result of 0 means the list is at its top. An item 0 that fills the whole list height
        // is measured by its top offset instead of complete visibility. That offset is 0 when
        // flush with the top and turns negative when scrolled, so 40 px of scrolling gives -40.
        if (curRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) curRecyclerView.getLayoutManager();

            View view = curRecyclerView.getChildAt(0);
            if (view != null && linearLayoutManager.findFirstVisibleItemPosition() == 0 && view.getHeight() >=curRecyclerView.getHeight()){  //RecyclerView界面的高度
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return linearLayoutManager.getDecoratedTop(view) - params.topMargin;
            } else {
                // Otherwise this is the index of the first fully visible item, or -1 if none is
                // fully visible.
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }

        } else if (curRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) curRecyclerView.getLayoutManager();
            // Passing null makes the manager allocate an array sized to its span count, which is
            // two here.
            int left = layoutManager.findFirstCompletelyVisibleItemPositions(null)[0];
            int right = layoutManager.findFirstCompletelyVisibleItemPositions(null)[1];
            // Returns 0 only when span 0 starts with item 0 and span 1 with item 1. Any other
            // arrangement, or any other layout manager, gives -1.
            if (left == 0 && right == 1)
                return 0;
            return -1;
        } else {
            return -1;
        }
    }

    @Override
    public void scrollToPosition(int positoin) {
        // Acts on the current page's list, so it needs a page to have been selected or reloaded
        // first.
        curRecyclerView.scrollToPosition(positoin);
    }

    private void loadMoreRecommend(final RecyclerView recyclerView) {
        final RecommendAdapter recommendArticleAdapter = (RecommendAdapter) recyclerView.getAdapter();
        // Paging needs an existing last item to take its id from, and no other request may be in
        // flight.
        if (recommendArticleAdapter.getDatas() != null && recommendArticleAdapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            // The cursor is the id of the last loaded item, so the server returns the items after
            // it.
            params.put("before", recommendArticleAdapter.getDatas().get(recommendArticleAdapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.HOME_RECOMMEND, params, ExmuseumData.class, new HttpDataHelper.OnAutoRequestListener<ExmuseumData>() {
                @Override
                public void onRequestSuccess(ExmuseumData obj, Response result) {
                    // The size before appending marks where the new rows start.
                    int index = recommendArticleAdapter.getDatas().size();

                    if (obj.getNewsfeeds() != null && obj.getNewsfeeds().size() > 0) {
                        recommendArticleAdapter.addData(obj.getNewsfeeds());
                        // The notified range here starts at index + 1, while the other load-more
                        // methods start it at index.
                        recommendArticleAdapter.notifyItemRangeInserted(index + 1, obj.getNewsfeeds().size());
                        recyclerView.showFootViewLoading();
                    } else {
                        // An empty batch switches the footer to its no-data state.
                        recyclerView.showFootViewNoData();
                    }
                    // Clearing call lets the next scroll to the bottom send a request.
                    call = null;

                }

                @Override
                public void onRequestFailure(Response error) {
                    // On failure it ends any refresh indicator, shows the no-data footer and frees
                    // call.
                    refreshComplete();
                    recyclerView.showFootViewNoData();
                    call = null;
                }
            });
        }
    }


    /**
     * Pages the newest-feed tab with the same "before" cursor and the shared call guard.
     */
    private void loadMoreArticle(final RecyclerView recyclerView) {
        final ArchiveRecyclerAdapter recommendArticleAdapter = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
        if (recommendArticleAdapter.getDatas() != null && recommendArticleAdapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("before", recommendArticleAdapter.getDatas().get(recommendArticleAdapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.NEWEST_FEED, params, NewArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<NewArchiveResult>() {
                @Override
                public void onRequestSuccess(NewArchiveResult obj, Response result) {
                    int index = recommendArticleAdapter.getDatas().size();

                    if (obj.getNewsfeeds() != null && obj.getNewsfeeds().size() > 0) {
                        recommendArticleAdapter.addData(obj.getNewsfeeds());
                        recommendArticleAdapter.notifyItemRangeInserted(index, obj.getNewsfeeds().size());
                        recyclerView.showFootViewLoading();
                    } else {
                        recyclerView.showFootViewNoData();
                    }
                    call = null;

                }

                @Override
                public void onRequestFailure(Response error) {
                    refreshComplete();
                    recyclerView.showFootViewNoData();
                    call = null;
                }
            });
        }
    }


    /**
     * Pages the old-goods grid the same way. Its failure path only updates the footer and frees
     * call.
     */
    private void loadMoreOldGood(final RecyclerView recyclerView) {
        final HomeGridOldGoodAdapter recommendArticleAdapter = (HomeGridOldGoodAdapter) recyclerView.getAdapter();
        if (recommendArticleAdapter.getDatas() != null && recommendArticleAdapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("before", recommendArticleAdapter.getDatas().get(recommendArticleAdapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.OLD_GOOD_LIST, params, OldGoodResult.class, new HttpDataHelper.OnAutoRequestListener<OldGoodResult>() {
                @Override
                public void onRequestSuccess(OldGoodResult obj, Response result) {
                    int index = recommendArticleAdapter.getDatas().size();

                    if (obj.getItem_list() != null && obj.getItem_list().size() > 0) {
                        recommendArticleAdapter.addData(obj.getItem_list());
                        recommendArticleAdapter.notifyItemRangeInserted(index, obj.getItem_list().size());
                        recyclerView.showFootViewLoading();
                    } else {
                        recyclerView.showFootViewNoData();
                    }
                    call = null;

                }

                @Override
                public void onRequestFailure(Response error) {
                    recyclerView.showFootViewNoData();
                    call = null;
                }
            });
        }
    }



    /**
     * Pages the follow feed. The URL is built from the current user's id.
     */
    private void loadMoreFollow(final RecyclerView recyclerView) {
        final HomeFollowAdapter followAdapter = (HomeFollowAdapter) recyclerView.getAdapter();
        if (followAdapter.getDatas() != null && followAdapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("before", followAdapter.getDatas().get(followAdapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.followDynamics(MyApplication.getUserId_2()), params, HomeFollowResult.class, new HttpDataHelper.OnAutoRequestListener<HomeFollowResult>() {
                @Override
                public void onRequestSuccess(HomeFollowResult obj, Response result) {
                    int index = followAdapter.getDatas().size();

                    if (obj.getDynamics() != null && obj.getDynamics().size() > 0) {
                        followAdapter.addData(obj.getDynamics());
                        followAdapter.notifyItemRangeInserted(index, obj.getDynamics().size());
                        recyclerView.showFootViewLoading();
                    } else {
                        recyclerView.showFootViewNoData();
                    }
                    call = null;

                }

                @Override
                public void onRequestFailure(Response error) {
                    refreshComplete();
                    recyclerView.showFootViewNoData();
                    call = null;
                }
            });
        }
    }

    /**
     * Pages a label tab. position selects the label id in homeTapList.
     */
    private void loadMoreTagArchive(final RecyclerView recyclerView, int position) {
        final ArchiveRecyclerAdapter recommendArticleAdapter = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
        if (recommendArticleAdapter.getDatas() != null && recommendArticleAdapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("before", recommendArticleAdapter.getDatas().get(recommendArticleAdapter.getDatas().size() - 1).getId());

            // The label id is read when the request is sent.
            call = HttpDataHelper.autoRequsetGet(URLConfig.lableArchive(homeTapList.get(position).getId()), params, TagArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<TagArchiveResult>() {
                @Override
                public void onRequestSuccess(TagArchiveResult obj, Response result) {
                    int index = recommendArticleAdapter.getDatas().size();

                    if (obj.getArchives() != null && obj.getArchives().size() > 0) {
                        recommendArticleAdapter.addData(obj.getArchives());
                        recommendArticleAdapter.notifyItemRangeInserted(index, obj.getArchives().size());
                        recyclerView.showFootViewLoading();
                    } else {
                        recyclerView.showFootViewNoData();
                    }
                    call = null;
                }

                @Override
                public void onRequestFailure(Response error) {
                    refreshComplete();
                    recyclerView.showFootViewNoData();
                    call = null;
                }
            });
        }
    }


    /**
     * 设置按钮选中
     *
     * @param onClickIndex
     */
    private void selectTap(int onClickIndex) {
        // Walks every tab. The chosen one gets dark bold text and a visible underline, and the
        // others get grey normal text with the underline INVISIBLE, which keeps tab heights
        // unchanged. An index outside the range highlights no tab.
        for (int i = 0; i < llHomeTop.getChildCount(); i++) {
            ViewGroup stripLayout = (ViewGroup) llHomeTop.getChildAt(i);
            TextView textView_child = (TextView) ((ViewGroup) stripLayout.getChildAt(0)).getChildAt(0);
            View bottomLine = stripLayout.getChildAt(1);
            if (i == onClickIndex) { // Hightlight
                textView_child.setTextColor(getResources().getColor(R.color._131414));
                textView_child.getPaint().setFakeBoldText(true);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                textView_child.setTextColor(getResources().getColor(R.color._A9AFB0));
                textView_child.getPaint().setFakeBoldText(false);
                bottomLine.setVisibility(View.INVISIBLE);
            }
        }
        // Stored even when no tab matched, so loadData will look up that position.
        curIndex = onClickIndex;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner's auto-scroll timer before the views go away.
        if (headView.vpBanner != null)
            headView.vpBanner.stopTimer();

        // Ends the registration made in init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateLikeData(EventArchive eventArchive) {
    }


    /**
     * 初始化view
     */
    private void initData(View view, int position) {
        // Ends any refresh indicator and drops the old load-more listener first. A listener is
        // then attached right here only if the page already has items, and otherwise by the
        // first-load callback.
        refreshComplete();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setOnLoadMoreListener(null);
        recyclerView.showFootViewLoading();
        switch (position) {
            case APPConstant.HOME_RECOMMEND:
                final RecommendAdapter recommendAdapter = (RecommendAdapter) recyclerView.getAdapter();
                // Rebinds rows that already exist, for example when returning to a tab.
                recommendAdapter.notifyDataSetChanged();
                // A null or empty list means this page has never loaded, or loadData has just
                // cleared it.
                if (recommendAdapter.getDatas() == null || recommendAdapter.getDatas().size() == 0) {
                    loadRecommendData(view);
                } else {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreRecommend(recyclerView);
                        }
                    });
                }

                break;
            case APPConstant.HOME_NEW:
                final ArchiveRecyclerAdapter articleAdapter = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
                articleAdapter.notifyDataSetChanged();
                if (articleAdapter.getDatas() == null || articleAdapter.getDatas().size() == 0) {
                    loadArchiveData(view);
                } else {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreArticle(recyclerView);
                        }
                    });
                }

                break;
            case APPConstant.HOME_FOLLOW:
                final HomeFollowAdapter followAdapter = (HomeFollowAdapter) recyclerView.getAdapter();
                followAdapter.notifyDataSetChanged();
                if (followAdapter.getDatas() == null || followAdapter.getDatas().size() == 0) {
                    loadFollowData(view);
                } else {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreFollow(recyclerView);
                        }
                    });
                }
                //关注
                break;
            case APPConstant.HOME_OLD_GOOD:
                final HomeGridOldGoodAdapter homeGridOldGoodAdapter = (HomeGridOldGoodAdapter) recyclerView.getAdapter();
                homeGridOldGoodAdapter.notifyDataSetChanged();
                if (homeGridOldGoodAdapter.getDatas() == null || homeGridOldGoodAdapter.getDatas().size() == 0) {
                    loadOldgoodData(view);
                } else {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreOldGood(recyclerView);
                        }
                    });
                }
                break;
            default:
                final ArchiveRecyclerAdapter articleAdapter2 = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
                articleAdapter2.notifyDataSetChanged();
                if (articleAdapter2.getDatas() == null || articleAdapter2.getDatas().size() == 0) {
                    // Passes position on so the load method can look up the label id.
                    loadTagArchiveData(view, position);
                } else {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreTagArchive(recyclerView, position);
                        }
                    });
                }
                break;
        }

    }

    /**
     * 加载推荐的界面
     *
     * @param view
     */
    private void loadRecommendData(View view) {
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Shows the header before the data arrives.
        headView.llExmuseumHead.setVisibility(View.VISIBLE);
        HttpDataHelper.autoRequsetGet(URLConfig.HOME_RECOMMEND, null, ExmuseumData.class,
                new HttpDataHelper.OnAutoRequestListener<ExmuseumData>() {
                    @Override
                    public void onRequestSuccess(final ExmuseumData exmuseumData, Response response) {
                        // Dismisses the host activity's loading indicator.
                        mActivity.hideLoading();
                        refreshComplete();
                        showData();
                        RecommendAdapter adapter = (RecommendAdapter) recyclerView.getAdapter();
                        // Replaces the list rather than appending, so a refresh does not duplicate
                        // items.
                        adapter.getDatas().clear();
                        adapter.addData(exmuseumData.getNewsfeeds());
                        adapter.notifyDataSetChanged();


                        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            //Set load more
                            recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMoreRecommend(recyclerView);
                                }
                            });
                            recyclerView.showFootViewLoading();
                            view.findViewById(R.id.ivEmpty).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setOnLoadMoreListener(null);
                            recyclerView.showFootViewNoData();
                            // Unlike the other loaders, an empty result keeps the list visible
                            // next to the empty image, so the header and banners stay on screen.
                            view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // banner_flag shows or hides the whole banner frame.
                        if (exmuseumData.getBanners().isBanner_flag()) {
                            headView.llBanner.setVisibility(View.VISIBLE);
                        } else {
                            headView.llBanner.setVisibility(View.GONE);
                        }
                        //补充ViewPager的数据
                        if (exmuseumData.getBanners().getBanner_records() != null) {
                            // Builds one image per record, even for a record with no collection,
                            // topic or H5 page. That keeps order in the click callback equal to
                            // the record index. For the path, collection wins over topic, and
                            // topic over H5 page.
                            ArrayList<BannerImage> paths = new ArrayList<BannerImage>();
                            for (Banner item : exmuseumData.getBanners().getBanner_records()) {
                                BannerImage bannerImage = new BannerImage();
                                if (item.getCollection() != null)
                                    bannerImage.setImagepath(item.getCollection().getArchive().getImg_url());
                                else if (item.getTopic() != null)
                                    bannerImage.setImagepath(item.getTopic().getImg_url());
                                else if (item.getH5page() != null) {
                                    bannerImage.setImagepath(item.getH5page().getImg_url());
                                }
                                paths.add(bannerImage);
                            }
                            headView.vpBanner.setImageUrl(paths, 1);
                            headView.lineIndicator.setViewPager(headView.vpBanner, true);
                            headView.vpBanner.setOnClick(new AutoScrollViewPager.ImageOnCllick() {
                                @Override
                                public void imageClick(ImageView v, final BannerImage obj, int order) {
                                    // order is the tapped image's position, which matches the
                                    // record at the same index.
                                    Banner curBanner = exmuseumData.getBanners().getBanner_records().get(order);
                                    clickBanner(curBanner);
                                }
                            });
                        }

                        // The two-image row needs the flag, a records object and at least two
                        // banner records. If any is missing, the row is hidden.
                        if (exmuseumData.getRecommend().isRecommend_flag() && exmuseumData.getRecommend().getRecords() != null
                                && exmuseumData.getRecommend().getRecords().getBanner_records() != null && exmuseumData.getRecommend().getRecords().getBanner_records().size() >= 2) {
                            final List<Banner> curBanners = exmuseumData.getRecommend().getRecords().getBanner_records();
                            ArrayList<String> paths = new ArrayList<String>();
                            for (Banner item : exmuseumData.getRecommend().getRecords().getBanner_records()) {
                                if (item.getCollection() != null)
                                    paths.add(item.getCollection().getArchive().getImg_url());
                                else if (item.getTopic() != null)
                                    paths.add(item.getTopic().getImg_url());
                                else if (item.getH5page() != null) {
                                    paths.add(item.getH5page().getImg_url());
                                } else if (item.getDataset() != null) {
                                    paths.add(item.getDataset().getImg_url());
                                } else {
                                    // Adding null keeps paths aligned with curBanners, so
                                    // paths.get(i) and curBanners.get(i) describe the same record.
                                    paths.add(null);
                                }
                            }

                            if (exmuseumData.getRecommend().getRecords() != null && exmuseumData.getRecommend().getRecords().getBanner_records().size() >= 2) {
                                headView.sdvLeftArchive.setImageURI(paths.get(0));
                                headView.sdvRightOldGoods.setImageURI(paths.get(1));

                                // Caches the first two URLs. initHead reads these keys the next
                                // time the header is built, so the images can show before the
                                // request returns. commit writes synchronously.
                                SPUtil.getSP().edit().putString("key_banner_left", paths.get(0)).putString("key_banner_right", paths.get(1)).commit();

                                headView.sdvLeftArchive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickBanner(curBanners.get(0));
                                    }
                                });


                                // Replaces the debounced listener installed by the view binding.
                                // After a successful load, the right image opens its banner target
                                // instead of OldGoodMoreActivity.
                                headView.sdvRightOldGoods.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickBanner(curBanners.get(1));
                                    }
                                });

                            }
                        } else {
                            headView.llSmaller.setVisibility(View.GONE);
                        }
                        // Posted so the width is measured first. The height is width × 128 / 330,
                        // so a width of 990 px gives 384 px.
                        headView.vpBanner.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams vgl = headView.vpBanner.getLayoutParams();
                                vgl.height = (int) (headView.vpBanner.getWidth() * 128.0f / 330.0f);
                                headView.vpBanner.setLayoutParams(vgl);
                            }
                        });

                        // Uses the same approach with height = width × 75 / 331, so a width of 662
                        // px gives 150 px.
                        headView.llSmaller.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams vgl = headView.llSmaller.getLayoutParams();
                                vgl.height = (int) (headView.llSmaller.getWidth() * 75.0f / 331.0f);
                                headView.llSmaller.setLayoutParams(vgl);
                            }
                        });
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        refreshComplete();
                        // On failure the whole list, header included, is hidden and the empty
                        // image is shown.
                        recyclerView.setVisibility(View.GONE);
                        view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 点击banner的条目
     *
     * @param curBanner
     */
    private void clickBanner(final Banner curBanner) {
        // The first non-null target decides, checked in the order topic, collection, H5 page,
        // dataset. A record with none of them does nothing.
        if (curBanner.getTopic() != null) {
            Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
            intent.putExtra("extra_id", curBanner.getTopic().getId());
            startActivity(intent);
        } else if (curBanner.getCollection() != null) {
            Intent intent = new Intent(getActivity(), FileDetailActivity.class);
            // A collection opens the archive detail with the archive id and the author's nickname,
            // constellation and gender.
            intent.putExtra("extra_id", curBanner.getCollection().getArchive().getArchive_id());
            intent.putExtra("extra_nickname", curBanner.getCollection().getAuthor().getNickname());
            intent.putExtra("extra_constellation", curBanner.getCollection().getAuthor().getConstellation());
            intent.putExtra("extra_gender", curBanner.getCollection().getAuthor().getGender());
            startActivity(intent);

        } else if (curBanner.getH5page() != null) {
            final Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("extra_title", curBanner.getH5page().getTitle());
            intent.putExtra("extra_url", curBanner.getH5page().getLink_url());
            startActivity(intent);

        } else if (curBanner.getDataset() != null) {
            final Intent intent = new Intent(getActivity(), HomeDataSetActivity.class);
            intent.putExtra("extra_id", curBanner.getDataset().getId());
            intent.putExtra("extra_type", curBanner.getDataset().getSet_type());
            startActivity(intent);
        }
    }

    /**
     * 加载卷宗界面
     *
     * @param view
     */
    private void loadArchiveData(View view) {
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Requests the first batch of the newest feed without a "before" cursor.
        HttpDataHelper.autoRequsetGet(URLConfig.NEWEST_FEED, null, NewArchiveResult.class,
                new HttpDataHelper.OnAutoRequestListener<NewArchiveResult>() {
                    @Override
                    public void onRequestSuccess(final NewArchiveResult exmuseumData, Response response) {
                        refreshComplete();
                        ArchiveRecyclerAdapter adapter = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
                        adapter.getDatas().clear();
                        adapter.addData(exmuseumData.getNewsfeeds());
                        adapter.notifyDataSetChanged();


                        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            //Set load more
                            recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMoreArticle(recyclerView);
                                }
                            });
                            recyclerView.showFootViewLoading();
                            recyclerView.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.ivEmpty).setVisibility(View.GONE);

                        } else {
                            recyclerView.setOnLoadMoreListener(null);
                            recyclerView.showFootViewNoData();
                            // An empty result hides the list and shows the empty image.
                            recyclerView.setVisibility(View.GONE);
                            view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        refreshComplete();
                        // On failure it also shows the server's error description as a toast.
                        ToastUtils.show(MyApplication.getInstance(), error.getDesc());
                    }
                });
    }


    /**
     * 加载旧物
     *
     * @param view
     */
    private void loadOldgoodData(View view) {
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Requests the first batch of old goods with no cursor. Empty and failed results both hide
        // the grid behind the empty image.
        HttpDataHelper.autoRequsetGet(URLConfig.OLD_GOOD_LIST, null, OldGoodResult.class,
                new HttpDataHelper.OnAutoRequestListener<OldGoodResult>() {
                    @Override
                    public void onRequestSuccess(final OldGoodResult exmuseumData, Response response) {
                        refreshComplete();
                        HomeGridOldGoodAdapter adapter = (HomeGridOldGoodAdapter) recyclerView.getAdapter();
                        adapter.getDatas().clear();
                        adapter.addData(exmuseumData.getItem_list());
                        adapter.notifyDataSetChanged();


                        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            //Set load more
                            recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    loadMoreOldGood(recyclerView);
                                }
                            });
                            recyclerView.showFootViewLoading();
                            view.findViewById(R.id.ivEmpty).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setOnLoadMoreListener(null);
                            recyclerView.showFootViewNoData();
                            view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        refreshComplete();
                        view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    private void loadFollowData(View view) {
        // Without a login it shows only the login button and returns without a request. The
        // load-more listener stays null as initData left it.
        if (!MyApplication.isLogined()) {
            view.findViewById(R.id.recyclerView).setVisibility(View.GONE);
            view.findViewById(R.id.ivEmpty).setVisibility(View.GONE);
            view.findViewById(R.id.btnGoLogin).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnGoLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            return;
        } else
            view.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);

        // Hides the login button in case this page was shown before the user logged in.
        view.findViewById(R.id.btnGoLogin).setVisibility(View.GONE);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        HttpDataHelper.autoRequsetGet(URLConfig.followDynamics(MyApplication.getUserId_2()), null, HomeFollowResult.class, new HttpDataHelper.OnAutoRequestListener<HomeFollowResult>() {
            @Override
            public void onRequestSuccess(final HomeFollowResult homeFollowResult, Response response) {

                mActivity.hideLoading();
                refreshComplete();
                final HomeFollowAdapter adapter = (HomeFollowAdapter) recyclerView.getAdapter();
                // Appends rather than replaces. The method is reached only when the adapter is
                // empty, because initData checks that and loadData clears the list first.
                adapter.getDatas().addAll(homeFollowResult.getDynamics());
                adapter.notifyDataSetChanged();

                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    view.findViewById(R.id.ivEmpty).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    //Set load more
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreFollow(recyclerView);
                        }
                    });
                    recyclerView.showFootViewLoading();

                } else {
                    view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.setOnLoadMoreListener(null);
                    recyclerView.showFootViewNoData();
                }
                // Re-checks for new follow content, so the tab's dot reflects this load.
                isHasFollow();
            }

            @Override
            public void onRequestFailure(Response error) {
                view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recyclerView.setOnLoadMoreListener(null);
                recyclerView.showFootViewNoData();
                refreshComplete();
            }
        });
    }

    private void loadTagArchiveData(View view, final int position) {
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Requests the first batch for the label at position.
        HttpDataHelper.autoRequsetGet(URLConfig.lableArchive(homeTapList.get(position).getId()), null, TagArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<TagArchiveResult>() {
            @Override
            public void onRequestSuccess(final TagArchiveResult exmuseumData, Response response) {
                mActivity.hideLoading();
                refreshComplete();
                ArchiveRecyclerAdapter adapter = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
                adapter.getDatas().clear();
                adapter.addData(exmuseumData.getArchives());
                adapter.notifyDataSetChanged();


                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    //Set load more
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreTagArchive(recyclerView, position);
                        }
                    });
                    recyclerView.showFootViewLoading();
                    recyclerView.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ivEmpty).setVisibility(View.GONE);

                } else {
                    recyclerView.setOnLoadMoreListener(null);
                    recyclerView.showFootViewNoData();
                    recyclerView.setVisibility(View.GONE);
                    view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                refreshComplete();
                // On failure it shows the error description as a toast and the empty image.
                ToastUtils.show(MyApplication.getInstance(), error.getDesc());
                recyclerView.setVisibility(View.GONE);
                view.findViewById(R.id.ivEmpty).setVisibility(View.VISIBLE);
            }
        });
    }

    private void setElevation(int elevation) {
        // Elevation exists only from API 21 on. Older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            horizontalScrollView.setElevation(elevation);
        }
    }


    private void initHead(RecyclerView recyclerView) {

        ArrayList<Banner> curList = new ArrayList<Banner>();
        curList.add(new Banner());
        // Inflates the head layout, and the binding fills its fields. Later banner and image
        // updates go to whichever HeadView was built last.
        headView = new HeadView(getContext());
        // Keeps three pages on each side in memory while the banner scrolls.
        headView.vpBanner.setOffscreenPageLimit(3);
        //监听Banner的滑动,控制自动轮播
        headView.vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Returns when no banner view is bound.
                if (headView.vpBanner == null) {
                    return;
                }
                // Stops the timer while the user drags, so it does not advance the banner under
                // the finger. It restarts once scrolling is idle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    headView.vpBanner.stopTimer();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    headView.vpBanner.startTimer();
                }
            }
        });
        // Uses URLs cached by the last successful recommend load. Without them it shows a rounded
        // placeholder with 6 dp corners and a 1000 ms fade.
        if (!TextUtils.isEmpty(SPUtil.getSP().getString("key_banner_left", ""))) {
            headView.sdvLeftArchive.setImageURI(Uri.parse(SPUtil.getSP().getString("key_banner_left", "")));
        } else {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(LocalDisplay.dp2px(6));
            GenericDraweeHierarchy k = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setFadeDuration(1000)
                    .setRoundingParams(roundingParams)
                    .build();
            k.setPlaceholderImage(R.drawable.home_defalue_left);
            headView.sdvLeftArchive.setHierarchy(k);
        }


        if (!TextUtils.isEmpty(SPUtil.getSP().getString("key_banner_right", ""))) {
            headView.sdvRightOldGoods.setImageURI(Uri.parse(SPUtil.getSP().getString("key_banner_right", "")));
        } else {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(LocalDisplay.dp2px(6));
            GenericDraweeHierarchy k = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setFadeDuration(1000)
                    .setRoundingParams(roundingParams)
                    .build();
            k.setPlaceholderImage(R.drawable.home_defalue_right);
            headView.sdvRightOldGoods.setHierarchy(k);
        }

        // Adding the header to the list makes it scroll with the items.
        recyclerView.addHeaderView(headView.getView());

    }

    /**
     * Controller for head_exmuseum. Its package-private fields are filled by HeadView_ViewBinding
     * and read directly by the fragment.
     */
    public class HeadView extends BaseBindController {

        @BindView(R.id.vpBanner)
        AutoScrollViewPager vpBanner;
        @BindView(R.id.lineIndicator)
        ImageViewIndicator lineIndicator;
        @BindView(R.id.flBanner)
        FrameLayout llBanner;

        @BindView(R.id.llExmuseumHead)
        LinearLayout llExmuseumHead;

        @BindView(R.id.sdvLeftArchive)
        SimpleDraweeView sdvLeftArchive;

        @BindView(R.id.sdvRightOldGoods)
        SimpleDraweeView sdvRightOldGoods;

        @BindView(R.id.llSmaller)
        LinearLayout llSmaller;


        public HeadView(Context activity) {
            super(activity);
        }

        @Override
        protected int getContentLayout() {
            return R.layout.head_exmuseum;
        }

        @Override
        public void init() {

        }

        /**
         * Called through the binding's debounced listener until loadRecommendData replaces that
         * listener.
         */
        @OnClick(R.id.sdvRightOldGoods)
        void openMoreOldGoodsActivity() {
            // Starts the activity through the outer fragment.
            HomeArchiveViewPagerFragment.this.startActivity(new Intent(HomeArchiveViewPagerFragment.this.getActivity(), OldGoodMoreActivity.class));
        }
    }


    //判断是否有新的贴子和消息
    public void isHasFollow() {
        // Asks the server whether the current user has new follow content, then shows or hides the
        // dot on child 2 of llHomeTop, the third tab. On failure the dot keeps its state.
        HttpDataHelper.autoRequsetGet(URLConfig.isHaveFollow(MyApplication.getUserId_2()), null, NewFollowResult.class, new HttpDataHelper.OnAutoRequestListener<NewFollowResult>() {
            @Override
            public void onRequestSuccess(NewFollowResult obj, Response result) {
                if(obj.isNew_message()){
                 View child= llHomeTop.getChildAt(2);
                   child.findViewById(R.id.point).setVisibility(View.VISIBLE);
                } else{
                    View child= llHomeTop.getChildAt(2);
                    child.findViewById(R.id.point).setVisibility(View.GONE);
                }

            }

            @Override
            public void onRequestFailure(Response error) {

            }

        });
    }
}
