/*
 * Shows the home recommendation feed: a list with a header holding an auto-scrolling banner, two
 * small promotion images and a horizontal tag strip. init builds the header and loadData fetches
 * the first page. A successful first page then requests the tags, fills the list, configures the
 * header from the response and turns on paging. The shared call field serves as a busy flag, so
 * load-more never starts while a feed request is open. EventArchive posts adjust comment and like
 * counts in loaded items, and the banner and tag scroll states block pull-to-refresh while either
 * is dragged.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.FileDetailActivity;
import com.obravia.exmuseum.controller.activity.HomeDataSetActivity;
import com.obravia.exmuseum.controller.activity.OldGoodMoreActivity;
import com.obravia.exmuseum.controller.activity.TopicDetailActivity;
import com.obravia.exmuseum.controller.activity.WebActivity;
import com.obravia.exmuseum.controller.adapter.HomeTagAdapter;
import com.obravia.exmuseum.controller.adapter.RecommendAdapter;
import com.obravia.exmuseum.controller.bindview.BaseBindController;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.Banner;
import com.obravia.exmuseum.model.BannerImage;
import com.obravia.exmuseum.model.ExmuseumData;
import com.obravia.exmuseum.model.HomeItemResult;
import com.obravia.exmuseum.model.HomeTapResult;
import com.obravia.exmuseum.model.event.EventArchive;
import com.obravia.exmuseum.util.Analysis;
import com.obravia.exmuseum.util.LocalDisplay;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.widget.AutoScrollViewPager;
import com.obravia.exmuseum.widget.HomeRecyclerView;
import com.obravia.exmuseum.widget.ImageViewIndicator;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends BaseExmuseumChildFragment {

    //标签
    private HomeTagAdapter homgTagAdapter;
    /**
     * Last scroll state reported by the banner pager (0 idle, 1 dragging, 2 settling).
     * isCanDoRefresh reads it.
     */
    private int bannerState = 0;
    /**
     * Last scroll state of the tag strip, written by its scroll listener in HeadView.init. A value
     * of 1 means the user is dragging it.
     */
    private int tagState ;

    @Override
    protected void init() {
        super.init();
        // Builds the header once and adds it to the list. loadRecommendData, loadLabels and
        // isCanDoRefresh all dereference headView or the tag adapter it creates, so they depend on
        // this having run.
        initHead(recyclerView);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so updateEvent receives
        // EventArchive posts only while the fragment exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        loadRecommendData();
    }

    @Override
    protected RecyclerView.RecyclerAdapter initAdapter() {
        // Starts empty. loadRecommendData fills it, and loadMoreRecommend reaches the same
        // instance again through recyclerView.getAdapter().
        recommendAdapter = new RecommendAdapter(getContext(), new ArrayList<HomeItemResult>());
        return recommendAdapter;
    }

    //头部视图
    private HeadView headView;

    private void initHead(RecyclerView recyclerView) {
        List<Banner> imagepaths = new ArrayList<>();
        imagepaths.add(new Banner());
        headView = new HeadView(getContext());
        // Keeps up to three pages on each side of the current banner alive, so nearby pages are
        // not rebuilt when swiping.
        headView.vpBanner.setOffscreenPageLimit(3);
        headView.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (headView.vpBanner == null) {
                    return;
                }
                // Stored before the timer logic so that isCanDoRefresh can refuse a refresh while
                // the banner is being dragged.
                bannerState = state;
                /*
                 * state有三种状态   0:空闲状态    1：拖拽状态   2: Setting状态
                 * 当banner处于拖拽状态的时候停止计时器
                 * 当banner处于空闲状态的时候重启计时器
                 * 当处于Setting状态的时候什么也不做
                 */
                if (state == 1) {
                    headView.vpBanner.stopTimer();
                } else if (state == 0) {
                    headView.vpBanner.startTimer();
                }
            }
        });

        // The two small images first show the URLs saved by the last successful load, so they are
        // not blank before the network answers. Without a saved URL, a rounded placeholder that
        // fades in over 1000 ms is used instead.
        if (!TextUtils.isEmpty(SPUtil.getSP().getString("key_banner_left",""))) {
            headView.sdvLeftArchive.setImageURI(Uri.parse(SPUtil.getSP().getString("key_banner_left","")));
        } else {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(LocalDisplay.dp2px(6));
            headView.sdvLeftArchive.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setFadeDuration(1000)
                    .setRoundingParams(roundingParams)
                    .setPlaceholderImage(R.drawable.home_defalue_left)
                    .build());
        }
        if(!TextUtils.isEmpty(SPUtil.getSP().getString("key_banner_right",""))){
            headView.sdvRightOldGoods.setImageURI(Uri.parse(SPUtil.getSP().getString("key_banner_right","")));
        }else {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(LocalDisplay.dp2px(6));
            headView.sdvRightOldGoods.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setFadeDuration(1000)
                    .setRoundingParams(roundingParams)
                    .setPlaceholderImage(R.drawable.home_defalue_right)
                    .build());
        }
        recyclerView.addHeaderView(headView.getView());
    }
/**
 * Replaces the tag strip's contents only when the server returns at least one label. An empty list
 * or a failed request leaves the previous tags on screen.
 */
private void loadLabels(){
    HttpDataHelper.autoRequsetGet(URLConfig.HOME_LABELS, null, HomeTapResult.class, new HttpDataHelper.OnAutoRequestListener<HomeTapResult>() {

        @Override
        public void onRequestSuccess(HomeTapResult result, Response response) {
            if (result.getLabels() != null && result.getLabels().size() > 0) {
                homgTagAdapter.getDatas().clear();
                homgTagAdapter.addData(result.getLabels());
                homgTagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRequestFailure(Response errorResponse) {
        }
    });
}
    @Override
    public boolean isCanDoRefresh() {
        // Refresh is refused while a finger is on the tag strip, or while the banner or tags are
        // in the dragging state. This keeps horizontal swipes in the header from being taken as a
        // pull-to-refresh.
        if (headView.rvHomeTag.isTouching()) {
            return false;
        }
        if (bannerState == 1 || tagState == 1) {
            return false;
        }
        return super.isCanDoRefresh();
    }

    private RecommendAdapter recommendAdapter;
    private void loadRecommendData() {
        headView.llExmuseumHead.setVisibility(View.VISIBLE);
        // The request is stored in call so that loadMoreRecommend will not start paging while this
        // first page is still loading.
        call = HttpDataHelper.autoRequsetGet(URLConfig.HOME_RECOMMEND, null, ExmuseumData.class, new HttpDataHelper.OnAutoRequestListener<ExmuseumData>() {
            @Override
            public void onRequestSuccess(final ExmuseumData data, Response response) {
                // Tags are fetched only after a successful first page, so a failed feed load
                // leaves them untouched.
                loadLabels();
                call = null;
                mActivity.hideLoading();
                refreshComplete();
                // The whole list is cleared and refilled, so a pull-to-refresh starts over from
                // the first page rather than appending.
                recommendAdapter.getDatas().clear();
                recommendAdapter.addData(data.getNewsfeeds());
                recommendAdapter.notifyDataSetChanged();
                // A non-empty first page turns on paging with a loading footer. An empty one
                // removes the load-more listener and shows the no-data footer and the empty state.
                if (recommendAdapter.getDatas() != null && recommendAdapter.getDatas().size() > 0) {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreRecommend(recyclerView);
                        }
                    });
                    recyclerView.showFootViewLoading();
                    showData();
                } else {
                    recyclerView.setOnLoadMoreListener(null);
                    recyclerView.showFootViewNoData();
                    recyclerView.setVisibility(View.VISIBLE);
                    showNoData();
                }
                if(!data.getBanners().isBanner_flag()){
                    headView.flBanner.setVisibility(View.GONE);
                }else {
                    headView.flBanner.setVisibility(View.VISIBLE);
                }
                if (null != data.getBanners().getBanner_records()) {
                    ArrayList<BannerImage> list = new ArrayList<>();
                    // Every record yields one BannerImage, even a type that sets no path here
                    // (such as a dataset). This keeps the pager position passed to imageClick
                    // pointing at the same index in getBanner_records().
                    for (Banner banner : data.getBanners().getBanner_records()) {
                        BannerImage bannerImage = new BannerImage();
                        if (null != banner.getCollection()) {
                            bannerImage.setImagepath(banner.getCollection().getArchive().getImg_url());
                        } else if (null != banner.getTopic()) {
                            bannerImage.setImagepath(banner.getTopic().getImg_url());
                        } else if (null != banner.getH5page()) {
                            bannerImage.setImagepath(banner.getH5page().getImg_url());
                        }
                        list.add(bannerImage);
                    }
                    headView.vpBanner.setImageUrl(list, 1);
                    headView.lineIndicator.setViewPager(headView.vpBanner, true);
                    headView.vpBanner.setOnClick(new AutoScrollViewPager.ImageOnCllick() {
                        @Override
                        public void imageClick(ImageView view, BannerImage imagePath, int position) {
                            Banner bannerRecords = data.getBanners().getBanner_records().get(position);
                            clickBanner(bannerRecords);
                            Analysis.report("app_banner_itemclick_pv");
                        }
                    });
                }
                // The small area is shown only when its flag is set and there are at least two
                // records. Otherwise it is hidden, and when shown only the first two records are
                // used.
                if (!data.getRecommend().isRecommend_flag() || null == data.getRecommend().getRecords() || null == data.getRecommend().getRecords().getBanner_records() || data.getRecommend().getRecords().getBanner_records().size() < 2) {
                    headView.llSmaller.setVisibility(View.GONE);
                } else {
                    final List<Banner> banners = data.getRecommend().getRecords().getBanner_records();
                    ArrayList<String> image = new ArrayList<>();
                    for (Banner dataResp : data.getRecommend().getRecords().getBanner_records()) {
                        if (null != dataResp.getCollection()) {
                            image.add(dataResp.getCollection().getArchive().getImg_url());
                        } else if (null != dataResp.getTopic()) {
                            image.add(dataResp.getTopic().getImg_url());
                        } else if (null != dataResp.getH5page()) {
                            image.add(dataResp.getH5page().getImg_url());
                        } else if (null != dataResp.getDataset()) {
                            image.add(dataResp.getDataset().getImg_url());
                        } else {
                            // The null entry keeps image positions aligned with banners, so
                            // image.get(1) and banners.get(1) refer to the same record.
                            image.add(null);
                        }
                    }
                    if (data.getRecommend().getRecords() != null && data.getRecommend().getRecords().getBanner_records().size() >= 2) {
                        headView.sdvLeftArchive.setImageURI(image.get(0));
                        headView.sdvRightOldGoods.setImageURI(image.get(1));
                        // Saving the two URLs lets initHead show them on the next start, before
                        // any request completes.
                        SPUtil.getSP().edit().putString("key_banner_left", image.get(0)).putString("key_banner_right", image.get(1)).commit();
                        headView.sdvLeftArchive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickBanner(banners.get(0));
                            }
                        });
                        // This replaces the listener set by the view binding. Once two records are
                        // loaded, the right image opens its record through clickBanner instead of
                        // the more-old-goods screen.
                        headView.sdvRightOldGoods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickBanner(banners.get(1));
                            }
                        });
                    }
                }
                //动态给 banner 设置 与图片相同的高度
                headView.vpBanner.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = headView.vpBanner.getLayoutParams();
                        // Posted so that it runs after layout, when getWidth() returns the
                        // measured width. For a width of 1080 px, the banner becomes 1080 * 128 /
                        // 330 ≈ 418.9, truncated to 418 px tall.
                        params.height = (int) (headView.vpBanner.getWidth() * 128f / 330f);
                        headView.vpBanner.setLayoutParams(params);
                    }
                });
                //动态给 小图区域 设置与图片比例相同的高度
                headView.llSmaller.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = headView.llSmaller.getLayoutParams();
                        // Same approach for the small area. A width of 1080 px gives 1080 * 75 /
                        // 331 ≈ 244.7, truncated to 244 px.
                        params.height = (int) (headView.llSmaller.getWidth() * 75f / 331f);
                        headView.llSmaller.setLayoutParams(params);
                    }
                });
            }
            @Override
            public void onRequestFailure(Response errorResponse) {
                // Clearing call re-enables paging. The list is then hidden and the empty image
                // shown, so a failed refresh replaces whatever feed was on screen.
                call = null;
                refreshComplete();
                recyclerView.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
            }
        });
    }


    //根据 类型打开相应的页面
    private void clickBanner(Banner bannerRecord) {
        // Checks the record types in the order topic, collection, H5 page, dataset and opens only
        // the first match. A record with none of them does nothing. The collection branch
        // dereferences both getArchive() and getAuthor().
        if (null != bannerRecord.getTopic()) {
            Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
            intent.putExtra("extra_id", bannerRecord.getTopic().getId());
            startActivity(intent);
        }else if (null != bannerRecord.getCollection()){
            Intent intent = new Intent(getActivity(), FileDetailActivity.class);
            intent.putExtra("extra_id", bannerRecord.getCollection().getArchive().getArchive_id());
            intent.putExtra("extra_nickname", bannerRecord.getCollection().getAuthor().getNickname());
            intent.putExtra("extra_constellation", bannerRecord.getCollection().getAuthor().getConstellation());
            intent.putExtra("extra_gender", bannerRecord.getCollection().getAuthor().getGender());
            startActivity(intent);
        }else if ( null != bannerRecord.getH5page() ) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("extra_title", bannerRecord.getH5page().getTitle());
            intent.putExtra("extra_url", bannerRecord.getH5page().getLink_url());
            startActivity(intent);
        }else if (null != bannerRecord.getDataset()){
            Intent intent = new Intent(getActivity(), HomeDataSetActivity.class);
            intent.putExtra("extra_id",bannerRecord.getDataset().getId());
            intent.putExtra("extra_type",bannerRecord.getDataset().getSet_type());
            startActivity(intent);
        }
    }

    private void loadMoreRecommend(RecyclerView recyclerView) {
        final RecommendAdapter adapter = (RecommendAdapter) recyclerView.getAdapter();
        // Returns at once when the list is empty or another feed request is still open. This stops
        // duplicate pages when the load-more callback fires repeatedly.
        if (adapter.getDatas() == null || adapter.getDatas().size() <= 0 || call != null) {
            return;
        }
        recyclerView.showFootViewLoading();
        HashMap<String, String> params = new HashMap<>();
        // Paging is cursor-based: the id of the last loaded item is sent as before, so each
        // request continues from the current end of the list.
        params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
        call = HttpDataHelper.autoRequsetGet(URLConfig.HOME_RECOMMEND, params, ExmuseumData.class, new HttpDataHelper.OnAutoRequestListener<ExmuseumData>() {
            @Override
            public void onRequestSuccess(ExmuseumData data, Response response) {
                // Read before addData, so start holds the old item count.
                int start = adapter.getDatas().size();
                if (data.getNewsfeeds() != null && data.getNewsfeeds().size() > 0) {
                    //保存数据
                    adapter.addData(data.getNewsfeeds());
                    // The notified range is shifted one position past the old count. With 20 items
                    // loaded and 10 new ones, positions 21 through 30 are reported as inserted.
                    adapter.notifyItemRangeInserted(start + 1, data.getNewsfeeds().size());
                    recyclerView.showFootViewLoading();
                } else {
                    // An empty page swaps the loading footer for the no-data footer. The load-more
                    // listener itself stays set.
                    recyclerView.showFootViewNoData();
                }
                // Cleared only after the page is applied, so the guard in loadMoreRecommend holds
                // during the update.
                call = null;
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                refreshComplete();
                recyclerView.showFootViewNoData();
                call = null;
            }
        });
    }
    //动态更新 adapter 中的数据 ，实现 个人 藏品的 评论 ，点赞 更新
    @Subscribe
    public void updateEvent(EventArchive event) {
        // Finds the first collection item (record_type 400) whose archive id equals the event id.
        // Action 0 or 1 raises or lowers comment_cnt. Action 2 or 3 raises or lowers fav_cnt and
        // sets or clears fav_flag. Any other action changes no count but still refreshes the list.
        // The loop returns after the first match, so a duplicate of the same archive further down
        // is left unchanged.
        List<HomeItemResult> datas = recommendAdapter.getDatas();
        for (int i = 0 ; i<datas.size() ; i++){
            HomeItemResult item = datas.get(i);
            if (item.getRecord_type() == 400){
                if (null != item.getCollection()){
                    Archive archive =item.getCollection().getArchive();
                    if (null != archive && archive.getArchive_id().equals(event.getId())){
                        switch (event.getActionType()){
                            case 0:
                                archive.setComment_cnt(archive.getComment_cnt() + 1);
                                break;
                            case 1:
                                archive.setComment_cnt(archive.getComment_cnt() - 1);
                                break;
                            case 2:
                                archive.setFav_cnt(archive.getFav_cnt() + 1);
                                item.getCollection().setFav_flag(true);
                                break;
                            case 3:
                                archive.setFav_cnt(archive.getFav_cnt() - 1);
                                item.getCollection().setFav_flag(false);
                                break;
                        }
                        recommendAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }



    /**
     * Header whose view fields are filled by its view binding from head_exmuseum. It shares state
     * with the fragment by writing homgTagAdapter and tagState.
     */
    public class HeadView extends BaseBindController {

        @BindView(R.id.vpBanner)
        AutoScrollViewPager vpBanner;

        @BindView(R.id.lineIndicator)
        ImageViewIndicator lineIndicator;
        @BindView(R.id.flBanner)
        FrameLayout flBanner;
        @BindView(R.id.llExmuseumHead)
        LinearLayout llExmuseumHead;
        @BindView(R.id.sdvLeftArchive)
        SimpleDraweeView sdvLeftArchive;

        @BindView(R.id.sdvRightOldGoods)
        SimpleDraweeView sdvRightOldGoods;

        @BindView(R.id.llSmaller)
        LinearLayout llSmaller;

        @BindView(R.id.rvHomeTag)
        HomeRecyclerView rvHomeTag;

        public HeadView(Context context) {
            super(context);
        }

        @Override
        protected int getContentLayout() {
            return R.layout.head_exmuseum;
        }

        @Override
        public void init() {
            // Assigns the fragment's homgTagAdapter, which loadLabels later clears and refills.
            homgTagAdapter = new HomeTagAdapter(RecommendFragment.this.getCurActivity(), new ArrayList<>());
            rvHomeTag.setLayoutManager(new LinearLayoutManager(RecommendFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The tag strip is a fixed horizontal row: no footer, no paging, and nested scrolling
            // turned off so it does not take part in the parent list's scrolling.
            rvHomeTag.hidFootViewNoData();
            rvHomeTag.setLoadMore(false);
            rvHomeTag.setNestedScrollingEnabled(false);
            rvHomeTag.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Feeds isCanDoRefresh, where a state of 1 (dragging) blocks pull-to-refresh.
                    tagState = newState ;
                }

                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            rvHomeTag.setAdapter(homgTagAdapter);
        }

        @OnClick(R.id.sdvRightOldGoods)
        void openMoreOldGoodsActivity() {
            // Reached through the binding's debounced click on the right image, until
            // loadRecommendData installs its own listener on that view.
            RecommendFragment.this.startActivity(new Intent(RecommendFragment.this.getActivity(), OldGoodMoreActivity.class));
        }

    }

}
