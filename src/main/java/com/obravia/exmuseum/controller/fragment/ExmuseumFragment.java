/*
 * Shows a feed of archive entries under two tabs, newest and hottest, loaded over HTTP. curType
 * picks the URL for both loadDate and loadMoreDate. loadDate replaces the whole list, and on the
 * newest tab it adds a scroll listener that pages in older entries through loadMoreDate, using the
 * last entry's id as the "before" parameter. Pull to refresh, the tab buttons, the retry button
 * and an EventBus event all lead into loadDate. init registers with EventBus and onDestroy
 * unregisters, and a like event updates the matching entry in place.
 */
package com.obravia.exmuseum.controller.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.EventLike;
import com.obravia.exmuseum.model.ExmuseumData;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExmuseumFragment extends BaseFragment<MainActivity> {
    @Bind(R.id.llOld)
    LinearLayout llOld;
    @Bind(R.id.llHot)
    LinearLayout llHot;
    @Bind(R.id.listView)
    RecyclerView listView;
    @Bind(R.id.flNoData)
    FrameLayout flNoData;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private final int TYPE_TIME = 0;//最新
    private final int TYPE_HOTTEST = 1;//有故事
    /**
     * Holds the current tab and selects the endpoint in both loaders, so it must be set before
     * either runs, as showHotView and showTimeView do.
     */
    private int curType = TYPE_TIME;
    @Bind(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @Bind(R.id.llTop)
    LinearLayout llTop;
    @Bind(R.id.btnTryAgain)
    Button btnTryAgain;
    @Bind(R.id.flNoNetWork)
    FrameLayout flNoNetWork;
    /**
     * Holds the last full response from loadDate. loadMoreDate appends pages to its newsfeeds list
     * and reads that list's last id, so it must hold at least one entry before paging starts.
     */
    private ExmuseumData datas;
    private ArchiveRecyclerAdapter adapter;
    /**
     * Holds only the most recent request, because each load overwrites it.
     */
    private Call call;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_exmuseum;
    }

    @Override
    protected void init() {
        // This registration pairs with the unregister in onDestroy. The @Subscribe methods below
        // receive events only between the two calls.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDate();
            }
        });
        // double tap on the top bar scrolls back to the top
        llTop.setOnClickListener(new View.OnClickListener() {
            // Taps are handled in pairs: the first records a time and the second compares against
            // it. For example, taps at 0 ms and 700 ms scroll to the top, while taps 1500 ms apart
            // do not. Either way the counter resets, so the next tap starts a new pair.
            int count = 0;
            long firClick = 0;
            long secClick = 0;

            @Override
            public void onClick(View v) {
                count++;
                if (count == 1) {

                    firClick = System.currentTimeMillis();

                } else if (count == 2) {

                    secClick = System.currentTimeMillis();

                    if (secClick - firClick < 1000) {
                        nestedScrollView.smoothScrollTo(0, 0);
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
        });

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // isRefresh is true only while the app bar is fully expanded at offset 0. Any
                // collapse gives a negative offset and clears it.
                if (verticalOffset >= 0) {
                    isRefresh = true;
                } else {
                    isRefresh = false;
                }
            }
        });

        refreshLayout.setOnCheckCanDoRefreshListener(new RefreshLayout.OnCheckCanDoRefreshListener() {
            @Override
            public boolean onCheckCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull to refresh is allowed only when the scroll view sits at its very top, so a
                // downward drag in mid-list scrolls instead of refreshing.
                return nestedScrollView.getScrollY() == 0;
            }
        });
        // Starts a refresh half a second after init, on the main thread's handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);
    }

    boolean isRefresh = false;
    private boolean isLoadingMore = false;

    /**
     * Fetches the first page for the current tab and replaces whatever the list held. On success
     * it hides the error views, sets up the list, rebinds the tab buttons and either creates the
     * adapter or swaps its data. On failure it shows the no-network view and toasts the response
     * description.
     */
    void loadDate() {
        String url = null;
        if (curType == TYPE_TIME) {
            url = URLConfig.NEW_FEED;
        } else {
            url = URLConfig.HOTEST;
        }
        call = HttpDataHelper.autoRequsetGet(url, null, ExmuseumData.class, new HttpDataHelper.OnAutoRequestListener<ExmuseumData>() {
            @Override
            public void onRequestSuccess(final ExmuseumData obj, Response respons) {
                mActivity.hideLoading();
                refreshLayout.refreshComplete();
                datas = (ExmuseumData) obj;
                flNoData.setVisibility(View.GONE);
                flNoNetWork.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                listView.setItemAnimator(new DefaultItemAnimator());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                listView.setLayoutManager(layoutManager);
                listView.setHasFixedSize(true);
                // Turning off nested scrolling on the list lets the outer NestedScrollView do all
                // the scrolling, which is why paging watches that view and not the list.
                listView.setNestedScrollingEnabled(false);
                // adapter is still null only before the first successful load, so the 2-pixel
                // bottom gap is added once and does not pile up on reloads.
                if (adapter == null)
                listView.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent,
                            android.support.v7.widget.RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.set(0, 0, 0, 2);
                    }
                });
                // Each tab first scrolls back to the top so the new list starts at its head.
                llOld.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nestedScrollView.smoothScrollTo(0, 0);
                        showTimeView();
                    }
                });
                llHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nestedScrollView.smoothScrollTo(0, 0);
                        showHotView();
                    }
                });
                // The first load creates the adapter. Later loads clear the adapter's list, hand
                // it the new one and redraw.
                if (adapter == null) {
                    adapter = new ArchiveRecyclerAdapter(mActivity, obj.getNewsfeeds());
                    listView.setAdapter(adapter);
                } else {
                    adapter.getDatas().clear();
                    adapter.setDatas(obj.getNewsfeeds());
                    adapter.notifyDataSetChanged();
                }

                // Only the newest tab pages. The hottest tab removes the scroll listener and shows
                // the no-more-data footer, so it shows a single page.
                if (curType == TYPE_TIME) {
                    listView.showFootViewLoading();
                    nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                            // canScrollVertically with direction 1 is false once the bottom is
                            // reached, so every scroll event at the bottom asks for more.
                            if (!ViewCompat.canScrollVertically(v, 1)) loadMoreDate();
                        }
                    });
                } else {
                    nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                    listView.showFootViewNoData();

                }
            }

            @Override
            public void onRequestFailure(Response respons) {
                // Hides the list and shows the no-network view, whose retry button leads back into
                // loadDate through tryAgain.
                mActivity.hideLoading();
                ToastUtils.show(MyApplication.getInstance(), respons.getDesc());
                refreshLayout.setVisibility(View.GONE);
                flNoData.setVisibility(View.GONE);
                flNoNetWork.setVisibility(View.VISIBLE);
                refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Fetches entries older than the last one held, for the current tab. isLoadingMore turns away
     * the repeated calls the scroll listener makes at the bottom, and it is cleared on both
     * success and failure.
     */
    private void loadMoreDate() {
        if (isLoadingMore) return;
        isLoadingMore = true;
        String url = null;
        if (curType == TYPE_TIME) {
            url = URLConfig.NEW_FEED;
        } else {
            url = URLConfig.HOTEST;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("before", datas.getNewsfeeds().get(datas.getNewsfeeds().size() - 1).getId());
        call = HttpDataHelper.autoRequsetGet(url, params, ExmuseumData.class, new HttpDataHelper.OnAutoRequestListener<ExmuseumData>() {
            @Override
            public void onRequestSuccess(ExmuseumData obj, Response respons) {
                isLoadingMore = false;
                // lastPosition is the count before appending. For example, 20 held plus 10
                // received places the new entries at positions 20 to 29.
                int lastPosition = datas.getNewsfeeds().size();
                if (obj.getNewsfeeds().size() > 0) {
                    datas.getNewsfeeds().addAll(obj.getNewsfeeds());
                    adapter.notifyDataSetChanged();
                    listView.showFootViewLoading();
                    adapter.notifyItemRangeInserted(lastPosition - 1, datas.getNewsfeeds().size() - lastPosition);
                } else {
                    // An empty page means no older entries remain, so the footer switches to
                    // no-more-data. The failure path shows the same footer.
                    listView.showFootViewNoData();
                }
            }

            @Override
            public void onRequestFailure(Response respons) {
                isLoadingMore = false;
                listView.showFootViewNoData();
            }
        });
    }

    /**
     * Switches to the hottest tab: it lights that tab's icon and indicator, greys the other tab,
     * then both starts a load and triggers the refresh header. Child 0 of each tab layout must be
     * an ImageView, and child 1 is the indicator that is shown or hidden.
     */
    void showHotView() {
        curType = TYPE_HOTTEST;
        ((ImageView) llHot.getChildAt(0)).setImageResource(R.drawable.home_hotstory);
        llHot.getChildAt(1).setVisibility(View.VISIBLE);
        ((ImageView) llOld.getChildAt(0)).setImageResource(R.drawable.home_exmuseum_grey);
        llOld.getChildAt(1).setVisibility(View.GONE);
        loadDate();
        refreshLayout.autoRefresh();
    }

    /**
     * Does the same as showHotView for the newest tab, with the icon states reversed.
     */
    void showTimeView() {
        curType = TYPE_TIME;
        ((ImageView) llHot.getChildAt(0)).setImageResource(R.drawable.home_hotstory_grey);
        llHot.getChildAt(1).setVisibility(View.GONE);
        ((ImageView) llOld.getChildAt(0)).setImageResource(R.drawable.home_exmuseum);
        llOld.getChildAt(1).setVisibility(View.VISIBLE);
        loadDate();
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.btnTryAgain)
    void tryAgain() {
        // Shows the activity's loading indicator before retrying. Both outcomes of loadDate hide
        // it again.
        mActivity.showLoading();
        loadDate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateData(ArchiveList.NewsfeedsBean newsfeeds) {
        loadDate();
    }

    @Subscribe
    public void updateLikeData(EventLike like) {
        int position = 0;
        for (ExmuseumData.NewsfeedsBean bean : adapter.getDatas()) {
            if (!like.getId().equals(bean.getArchive().getArchive_id())) {
                position++;
                continue;
            }
            bean.setFav_flag(!bean.isFav_flag());
            if (bean.isFav_flag()) {
                bean.getArchive().setFav_cnt(bean.getArchive().getFav_cnt() + 1);
            } else {
                bean.getArchive().setFav_cnt(bean.getArchive().getFav_cnt() - 1);

            }
            break;
        }
        adapter.notifyDataSetChanged();
    }
}
