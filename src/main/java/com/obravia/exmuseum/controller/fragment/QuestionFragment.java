/*
 * Shows the question home screen. It is a list of questions below a header that holds search and
 * create actions, official topics, auto-advancing pages of personal topics, topic labels, and two
 * tabs that choose between recommended and newest questions. Loading runs as a chain: loadHeadData
 * fetches the header part and rebuilds the header adapters, then calls loadListData, which stores
 * both question lists in the same result object and shows the list for the selected tab. No field
 * stores the selected tab; the code reads it back from whether the second child of the header's
 * recommend tab is visible. Paging, pull-to-refresh and EventBus count updates all act on the
 * question adapter's current list.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.CreateQuestionUploadActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.QuestionDetailActivity;
import com.obravia.exmuseum.controller.activity.SearchQuestionActivity;
import com.obravia.exmuseum.controller.activity.TopicMoreActivity;
import com.obravia.exmuseum.controller.adapter.HomeQuestionAdapter;
import com.obravia.exmuseum.controller.adapter.QustionLableAdapter;
import com.obravia.exmuseum.controller.adapter.TopicAdapter;
import com.obravia.exmuseum.controller.bindview.BaseBindController;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Banner;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.QaReply;
import com.obravia.exmuseum.model.QuestionPage;
import com.obravia.exmuseum.model.event.EventQa;
import com.obravia.exmuseum.model.result.HomeQuestionResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.HomeRecyclerView;
import com.obravia.exmuseum.widget.ImageViewIndicator;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;
import com.obravia.exmuseum.widget.SmoothScrollLayoutManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionFragment extends BaseFragment<MainActivity> {

    @BindView(R.id.flNoNetWork)
    FrameLayout flNoNetWork;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivEmpty)
    View ivEmpty;
    @BindView(R.id.llNewQuestion)
    LinearLayout llNewQuestion;
    @BindView(R.id.llRecommendQuestion)
    LinearLayout llRecommendQuestion;


    /**
     * Shared by both loads and by the tab handlers. The head request replaces it, the list request
     * writes both question lists into it, and the tabs read those lists back. While it is null,
     * tab clicks do nothing.
     */
    private HomeQuestionResult homeQuestionResult;
    /**
     * Holds the in-flight head request so that a new load can cancel it. Its callbacks set the
     * field back to null, and callBody below works the same way.
     */
    private Call callHead;
    private Call callBody;
    private HeadView headView;
    private InvitePageAdapter invitePageAdapter;
    private HomeQuestionAdapter questionAdapter;
    private TopicAdapter topicAdapter;
    private QustionLableAdapter qustionLableAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * The last scroll state reported by the header's topic list, label list or invite pager. The
     * pull-to-refresh check refuses to start while this is dragging, so a swipe inside the header
     * is not taken as a pull.
     */
    private int curState;//当前滚动状态

    /**
     * The pager adapter is built here so that it already exists when initRecycleView creates the
     * HeadView that attaches it to the pager.
     */
    public QuestionFragment() {
        invitePageAdapter = new InvitePageAdapter(new ArrayList<QuestionPage>());
    }

	@Override
	public ViewGroup getStatebarView() {
		// Uses headView, so this works only after initRecycleView has created it.
		return (ViewGroup) headView.getView().findViewById(R.id.llQuestionHead);
	}
    /**
     * The status bar height used by the toolbar visibility check. Below Lollipop it is not
     * measured and stays 0.
     */
    private int addStatusbarHeight = 0;
    @BindView(R.id.llToolbar)
    LinearLayout llToolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so updateEvent receives events only while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headView != null) {
            // Cancels the auto-advance timer so that its task stops posting page changes after the
            // fragment is destroyed.
            headView.stopTimer();
        }
    }

    @Override
    protected void init() {
        refreshLayout.setOnCheckCanDoRefreshListener(new RefreshLayout.OnCheckCanDoRefreshListener() {
            @Override
            public boolean onCheckCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when no header list is being dragged and the question
                // list cannot scroll further up, meaning it sits at the top.
                if (curState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return false;
                }
                return !recyclerView.canScrollVertically(-1);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addStatusbarHeight = getStatusBarHeight();
            fitStatusView(llToolbar, true);
        }

        // Order matters. initRecycleView creates headView, initExmuseumHead configures it, and
        // loadHeadData then fills what both steps set up.
        initRecycleView();
        initExmuseumHead();
        loadHeadData();
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the head request, and that request goes on to reload the
                // question list.
                loadHeadData();
            }
        });
    }

    private void initRecycleView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2px gap below every item as a divider.
                outRect.set(0, 0, 0, 2);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 holds the header. Once it scrolls out of the layout,
                // findViewByPosition returns null and the toolbar shows. Example: with the header
                // scrolled up 100px and a 24px status bar, 124 is at most an llSelectParent top of
                // 300, so the toolbar stays hidden. At 290px scrolled, 314 exceeds 300, so the
                // floating toolbar appears as the header's tab row moves under it.
                View firstView = layoutManager.findViewByPosition(0);
                //头部选项栏仍可见时隐藏悬浮工具栏
                if (firstView != null && Math.abs(firstView.getTop()) + addStatusbarHeight <= headView.llSelectParent.getTop()) {
                    llToolbar.setVisibility(View.GONE);
                } else {
                    llToolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keeps up to 10 spare content-type item views in the pool for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(RecyclerView.RecyclerAdapter.ITEM_TYPE_CONTENT, 10);
        questionAdapter = new HomeQuestionAdapter(getActivity(),new ArrayList());
        // The header is built before the adapter is attached. initExmuseumHead passes it to the
        // adapter afterwards.
        headView = new HeadView(getContext());
        recyclerView.setAdapter(questionAdapter);
    }

    private void initExmuseumHead() {
        ArrayList<Banner> bannerList = new ArrayList<>();
        bannerList.add(new Banner());
        //设置话题列表
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getActivity());
        layoutManager.setOrientation(SmoothScrollLayoutManager.HORIZONTAL);
        topicAdapter = new TopicAdapter(getActivity(),new ArrayList());
        headView.rvTopic.setLayoutManager(layoutManager);
        // Load-more is turned off for the header's horizontal lists. Nested scrolling is turned
        // off so they do not take part in the outer list's scrolling.
        headView.rvTopic.setLoadMore(false);
        headView.rvTopic.setNestedScrollingEnabled(false);
        headView.rvTopic.setAdapter(topicAdapter);
        //设置标签列表

        qustionLableAdapter = new QustionLableAdapter(getContext(),new ArrayList());
        headView.rvQuestionLabel.setLayoutManager(new SmoothScrollLayoutManager(getActivity(), SmoothScrollLayoutManager.HORIZONTAL, false));
        headView.rvQuestionLabel.setLoadMore(false);
        headView.rvQuestionLabel.setNestedScrollingEnabled(false);
        headView.rvQuestionLabel.setAdapter(qustionLableAdapter);
        // Passes the header's root view to the question adapter. The toolbar check above expects
        // it at position 0.
        questionAdapter.setHeadView(headView.getView());
    }

    public void loadHeadData() {
        // Cancels any earlier head request so that a late reply cannot overwrite a newer one.
        if (callHead != null) {
            callHead.cancel();
        }
        callHead = HttpDataHelper.autoRequsetGet(URLConfig.HOME_QUESTION_PART1, null, HomeQuestionResult.class, new HttpDataHelper.OnAutoRequestListener<HomeQuestionResult>() {
            @Override
            public void onRequestSuccess(HomeQuestionResult result, Response response) {
                callHead = null;
                showData();
                mActivity.hideLoading();
                // Both lists are emptied before refilling. The topic row stays hidden when the
                // response has no topics, and the question list stays empty until the list request
                // returns.
                questionAdapter.getDatas().clear();
                topicAdapter.getDatas().clear();
                refreshLayout.refreshComplete();
                homeQuestionResult = result;
                if(homeQuestionResult.getOfficial_topics()!=null&&homeQuestionResult.getOfficial_topics().size()!=0){
                    topicAdapter.setDatas(homeQuestionResult.getOfficial_topics());
                    headView.llTopic.setVisibility(View.VISIBLE);
                    topicAdapter.notifyDataSetChanged();
                }else{
                    headView.llTopic.setVisibility(View.GONE);
                }
                // Setting the adapter again makes the list drop its current item views and bind
                // afresh from the cleared data.
                recyclerView.setAdapter(questionAdapter);
                if(homeQuestionResult.getPersonal_topics()!=null&&homeQuestionResult.getPersonal_topics().size()>0){
                    headView.llPersonalTopics.setVisibility(View.VISIBLE);
                    // Personal topics are split into pages of at most two. page is null whenever a
                    // new page must start, and it is reset after receiving its second item.
                    // Example: five topics give pages of 2, 2 and 1, and the last page shows a
                    // single item.
                    invitePageAdapter.getQuestionPages().clear();
                    List<Qa>list=homeQuestionResult.getPersonal_topics();
                    QuestionPage page=null;
                    for (int i=0;i<list.size();i++){
                        if(page==null){
                            page=new QuestionPage();
                            invitePageAdapter.getQuestionPages().add(page);
                        }
                        page.getData().add(list.get(i));
                        if(page.getData().size()>=2){
                            page=null;
                        }
                    }
                    invitePageAdapter.notifyDataSetChanged();
                }else{
                    headView.llPersonalTopics.setVisibility(View.GONE);
                }

                // The label row is refilled only when labels arrive. Otherwise it is hidden and
                // keeps its old entries.
                if(homeQuestionResult.getTopiclabels()!=null&&homeQuestionResult.getTopiclabels().size()>0){
                    qustionLableAdapter.getDatas().clear();
                    qustionLableAdapter.getDatas().addAll(homeQuestionResult.getTopiclabels());
                    qustionLableAdapter.notifyDataSetChanged();
                    headView.rvQuestionLabel.setVisibility(View.VISIBLE);
                }else{
                    headView.rvQuestionLabel.setVisibility(View.GONE);
                }
                // The list request starts only after the head succeeds, because it writes into the
                // homeQuestionResult assigned above.
                loadListData();
            }

            @Override
            public void onRequestFailure(Response response) {
                // On failure the header and list keep what they showed before. Only the refresh
                // indicator stops, and the server's description is shown.
                callHead = null;
                refreshLayout.refreshComplete();
                ToastUtils.show(MyApplication.getInstance(),response.getDesc());
            }
        });
    }

    private void loadListData() {
        if (callBody != null) {
            callBody.cancel();
        }
        callBody=HttpDataHelper.autoRequsetGet(URLConfig.HOME_QUESTION_PART2, null, HomeQuestionResult.class, new HttpDataHelper.OnAutoRequestListener<HomeQuestionResult>() {
            @Override
            public void onRequestSuccess(HomeQuestionResult result, Response response) {
                callBody = null;
                // Both lists are stored so that switching tabs can show the other list without a
                // new request.
                homeQuestionResult.setRecommend_topics(result.getRecommend_topics());
                homeQuestionResult.setNewest_topics(result.getNewest_topics());
                // Child 1 of the recommend tab is its underline. When it is visible, the recommend
                // tab is selected, so that list is shown.
                if(headView.llRecommendQuestion.getChildAt(1).getVisibility()==View.VISIBLE) {
                    questionAdapter.setDatas(homeQuestionResult.getRecommend_topics());
                }else{
                    questionAdapter.setDatas(homeQuestionResult.getNewest_topics());
                }
                questionAdapter.notifyDataSetChanged();
                // An empty list hides the whole refreshable area and removes load-more, since
                // paging needs a last question id to start from.
                if (questionAdapter.getDatas()==null||questionAdapter.getDatas().size()==0) {
                    recyclerView.showFootViewNoData();
                    recyclerView.setOnLoadMoreListener(null);
                    showEmpty();
                } else {
                    recyclerView.showFootViewLoading();
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // The tab is read when paging fires, not when the listener is set.
                            // Paging therefore follows whichever tab is selected at that moment.
                            if (headView.llRecommendQuestion.getChildAt(1).getVisibility() == View.VISIBLE) {
                                //加载更多推荐
                                loadMoreQuestion(URLConfig.HOME_QUESTION_RECOMMEND);
                            } else {
                                //加载更多最新
                                loadMoreQuestion(URLConfig.HOME_QUESTION_NEW);
                            }

                        }
                    });
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                // Only clears the request field and shows the error. The question list keeps its
                // previous content.
                callBody=null;
                ToastUtils.show(MyApplication.getInstance(),response.getDesc());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_question;
    }

    private void showNoNetWork() {
        flNoNetWork.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
    }

    private void showData() {
        // Shows the refreshable list and hides both the no-network and empty views. The two
        // methods around it each show exactly one of the three views.
        flNoNetWork.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        flNoNetWork.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    /**
     *加载更多问题
     */
    private void loadMoreQuestion(String url) {
        // Paging uses the id of the last question shown. With no questions there is no id, so
        // nothing is requested.
        if (questionAdapter.getDatas().size() == 0) {
            return;
        }
        recyclerView.showFootViewLoading();
        HashMap<String, String> map = new HashMap();
        // Example: if the last question shown has id 57, the request is sent with before=57.
        map.put("before", questionAdapter.getDatas().get(questionAdapter.getDatas().size() - 1).getId());
        // Captures the list instance in use now. The callback compares it with the adapter's
        // current list.
        final List<Qa> target = questionAdapter.getDatas();
        HttpDataHelper.autoRequsetGet(url, map, HomeQuestionResult.class, new HttpDataHelper.OnAutoRequestListener<HomeQuestionResult>() {
            @Override
            public void onRequestSuccess(HomeQuestionResult result, Response response) {
                // A tab switch or refresh since the request replaced or cleared the list.
                if (target != questionAdapter.getDatas() || target.isEmpty()) {
                    return;
                }
                List<Qa>qa = null;
                // Newest results take precedence: when the response carries a newest list, that
                // list is used even if a recommend list is also present.
                if(result.getNewest_topics()!=null){
                    qa = result.getNewest_topics();
                }else if(result.getRecommend_topics()!=null){
                    qa = result.getRecommend_topics();
                }

                // A missing or empty page marks the end of the list in the footer; otherwise the
                // results are appended and the footer keeps loading.
                if ( qa!=null&& qa.size() > 0) {
                    recyclerView.showFootViewLoading();
                    questionAdapter.getDatas().addAll(qa);
                    questionAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.showFootViewNoData();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                // On failure the footer switches to no-data, so the loading indicator stops.
                recyclerView.showFootViewNoData();
            }
        });
    }

    @OnClick(R.id.btnTryAgain)
    void tryAgain() {
        // Starts a refresh and shows the list views again, hiding the no-network view.
        refreshLayout.autoRefresh();
        showData();
    }


    @OnClick(R.id.llRecommendQuestion)
    void openNewQuestoin() {
        // The fragment's own copies of the two tabs forward to the header's handlers, and those
        // handlers restyle both copies together.
        headView.openNewQuestoin();

    }

    @OnClick(R.id.llNewQuestion)
    void openHotQuestoin() {
        headView.openHotQuestoin();
    }

    /**
     * Pager adapter over pages of up to two personal topics. loadHeadData fills its page list in
     * place, then calls notifyDataSetChanged to rebuild the pages.
     */
    class InvitePageAdapter extends PagerAdapter {
        List<QuestionPage> questionPages = new ArrayList<>();

        public InvitePageAdapter(List<QuestionPage> questionPages) {
            this.questionPages = questionPages;
        }

        public List<QuestionPage> getQuestionPages() {
            return questionPages;
        }

        public void setQuestionPages(List<QuestionPage> questionPages) {
            this.questionPages = questionPages;
        }

        @Override
        public int getCount() {
            return questionPages.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without attaching, then added to the container by hand. destroyItem removes
            // the same view.
            View inflate = inflater.inflate(R.layout.layout_page_invite, container, false);
            container.addView(inflate);
            LinearLayout llItem1 = inflate.findViewById(R.id.llItem1);
            LinearLayout llItem2 = inflate.findViewById(R.id.llItem2);

            QuestionPage questionPage = questionPages.get(position);
            // A one-item page hides the second slot with INVISIBLE rather than GONE, so the slot
            // keeps its space in the layout.
            if (questionPage.getData().size() <= 1) {
                llItem2.setVisibility(View.INVISIBLE);
            } else {
                llItem2.setVisibility(View.VISIBLE);
            }
            // Only the first two items of a page are drawn.
            for (int i = 0; i < questionPage.getData().size(); i++) {
                if (i == 0) {
                    updateItemView(questionPage.getData().get(i), llItem1);
                } else if (i == 1) {
                    updateItemView(questionPage.getData().get(i), llItem2);
                }
            }
            return inflate;
        }

        private void updateItemView(final Qa qa, LinearLayout parent) {
            // Expects each slot's first child to be an image view and its second a text view. When
            // the author or the image URL is missing, the image is left as the layout's default.
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) parent.getChildAt(0);
            TextView textView = (TextView) parent.getChildAt(1);
            if (qa.getAuthor()!=null&&!TextUtils.isEmpty(qa.getAuthor().getImg_url())) {
                simpleDraweeView.setImageURI(qa.getAuthor().getImg_url());
            }

            textView.setText(qa.getTitle());

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen using the question's topic id, not its own id.
                    QuestionDetailActivity.open(getActivity(), qa.getTopic_id());
                }
            });
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so refilled pages show the new topics.
            return POSITION_NONE;
        }
    }

    /**
     * Controller for the list header. Its views come from head_question, and it reads and writes
     * the fragment's result, adapters and scroll state directly.
     */
    public class HeadView extends BaseBindController {
        @BindView(R.id.llSearch)
        LinearLayout llSearch;
        @BindView(R.id.btnCreateQuestion)
        Button btnCreateQuestion;
        @BindView(R.id.tvMoreTopic)
        TextView tvMoreTopic;
        @BindView(R.id.vpTopic)
        HomeRecyclerView rvTopic;
        @BindView(R.id.llTopic)
        LinearLayout llTopic;
        @BindView(R.id.llRecommendQuestion)
        LinearLayout llRecommendQuestion;
        @BindView(R.id.llNewQuestion)
        LinearLayout llNewQuestion;
        @BindView(R.id.llQuestionHead)
        LinearLayout llQuestionHead;
        @BindView(R.id.vpInviteQustion)
        ViewPager vpInViteQustion;
        @BindView(R.id.lineIndicator)
        ImageViewIndicator lineIndicator;
        @BindView(R.id.rvQuestionLabel)
        RecyclerView rvQuestionLabel;
        @BindView(R.id.llPersonalTopics)
        LinearLayout llPersonalTopics;

        @BindView(R.id.llSelectParent)
        LinearLayout llSelectParent;

        public HeadView(Context context) {
            super(context);
        }

        @Override
        protected int getContentLayout() {
            return R.layout.head_question;
        }

        /**
         * Created in init on the thread that calls init. The timer's background thread posts page
         * changes to it.
         */
        private Handler handler;
        private Timer timer;

        /**
         * Advances the invite pager every 2 seconds, starting after a 2-second delay. TimerTask
         * runs on a background thread, so the page change is posted to the handler. A call made
         * while a timer already exists does nothing.
         */
        private void startTimer() {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int currentItem = vpInViteQustion.getCurrentItem();
                                ++currentItem;
                                // Wraps to the first page. Example: with 3 pages, item 2 advances
                                // to 3, which equals the count, so it becomes 0. With no pages it
                                // stays at 0.
                                if (currentItem >= invitePageAdapter.getCount()) {
                                    currentItem = 0;
                                }
                                vpInViteQustion.setCurrentItem(currentItem, true);
                            }
                        });
                    }
                }, 2000, 2000);
            }
        }

        private void stopTimer() {
            // After this, timer is null, so a later startTimer creates a new Timer, because a
            // cancelled Timer cannot schedule again.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        @Override
        public void init() {
            handler = new Handler();
            // Starts auto-advance before the pager has pages. While the page list is empty, the
            // task keeps selecting item 0.
            startTimer();

            vpInViteQustion.setAdapter(invitePageAdapter);
            lineIndicator.setSelectImg(R.drawable.sec_text_180);
            lineIndicator.setDefauleImg(R.drawable.sec_text_180_empty);
            lineIndicator.setViewPager(vpInViteQustion);
            rvTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {

                boolean isCanScroll = false;

                @Override
                public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Shares the fragment's curState, so dragging this list blocks pull-to-refresh
                    // until the state changes.
                    curState = newState;
                    scrollNearbyItem(newState, rvTopic);
                }

                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
            rvQuestionLabel.addOnScrollListener(new RecyclerView.OnScrollListener() {

                boolean isCanScroll = false;

                @Override
                public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    curState = newState;
                    scrollNearbyItem(newState, rvQuestionLabel);
                }

                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
            vpInViteQustion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    curState = state;
                    // Dragging stops auto-advance and idle restarts it, so a swipe in progress is
                    // not overridden by a timed page change.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        //停止轮播
                        stopTimer();
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        startTimer();
                    }
                }
            });
        }

        /***
         * 设置rv滚动后定位标签的方法
         *
         * @param state
         */
        private void scrollNearbyItem(int state, RecyclerView recyclerView) {
            // Runs only when scrolling has stopped and the list can still move right. A list
            // already at its right end is left where it is.
            if (state == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.canScrollHorizontally(1)) {
                    recyclerView.stopScroll();
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final View targetChildView = mLinearLayoutManager.findViewByPosition(mLinearLayoutManager.findFirstVisibleItemPosition());
                    // Snaps to the nearer edge of the first visible item. Example: left -30 and
                    // right 70 scroll by -30, bringing that item fully back. Left -80 and right 20
                    // scroll by 20, bringing the next item to the edge.
                    recyclerView.smoothScrollBy((Math.abs(targetChildView.getLeft()) < Math.abs(targetChildView.getRight()) ? targetChildView.getLeft() : targetChildView.getRight()), 0);
                }
            }
        }

        @OnClick(R.id.llSearch)
        void openSearchQuestionActivity() {
            startActivity(new Intent(getActivity(), SearchQuestionActivity.class));
        }

        @OnClick(R.id.btnCreateQuestion)
        void openCreateQuestionActivity() {
            // When the user is not logged in, the click does nothing.
            if(MyApplication.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), CreateQuestionUploadActivity.class));
            }
        }

        @OnClick(R.id.tvMoreTopic)
        void optenTopicMoreActivity() {
            startActivity(new Intent(getActivity(), TopicMoreActivity.class));
        }

        @OnClick(R.id.llRecommendQuestion)
        void openNewQuestoin() {
            // Before the first successful head load there is no data to switch to, so the click is
            // ignored.
            if (homeQuestionResult == null) {
                return;
            }
            ((TextView) llRecommendQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
            ((TextView) llRecommendQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_16));
            llRecommendQuestion.getChildAt(1).setVisibility(View.VISIBLE);//设置线条可见
            ((TextView) llNewQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            ((TextView) llNewQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_14));
            llNewQuestion.getChildAt(1).setVisibility(View.INVISIBLE);//设置线条不可见
            ((TextView) QuestionFragment.this.llRecommendQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
            ((TextView) QuestionFragment.this.llRecommendQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_16));
            QuestionFragment.this.llRecommendQuestion.getChildAt(1).setVisibility(View.VISIBLE);//设置线条可见
            ((TextView) QuestionFragment.this.llNewQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            ((TextView) QuestionFragment.this.llNewQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_14));
            QuestionFragment.this.llNewQuestion.getChildAt(1).setVisibility(View.INVISIBLE);//设置线条不可见

            // Shows the stored recommend list and resets the footer to loading, so paging can
            // continue under this tab.
            questionAdapter.setDatas(homeQuestionResult.getRecommend_topics());
            questionAdapter.notifyDataSetChanged();
            recyclerView.showFootViewLoading();
        }

        @OnClick(R.id.llNewQuestion)
        void openHotQuestoin() {
            if (homeQuestionResult == null) {
                return;
            }
            ((TextView) llNewQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
            ((TextView) llNewQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_16));
            llNewQuestion.getChildAt(1).setVisibility(View.VISIBLE);
            ((TextView) llRecommendQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            ((TextView) llRecommendQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_14));
            llRecommendQuestion.getChildAt(1).setVisibility(View.INVISIBLE);
            ((TextView) QuestionFragment.this.llNewQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
            ((TextView) QuestionFragment.this.llNewQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_16));
            QuestionFragment.this.llNewQuestion.getChildAt(1).setVisibility(View.VISIBLE);
            ((TextView) QuestionFragment.this.llRecommendQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            ((TextView) QuestionFragment.this.llRecommendQuestion.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_14));
            QuestionFragment.this.llRecommendQuestion.getChildAt(1).setVisibility(View.INVISIBLE);
            // Shows the stored newest list. The underline set above makes later loads and paging
            // follow this tab.
            questionAdapter.setDatas(homeQuestionResult.getNewest_topics());
            questionAdapter.notifyDataSetChanged();
            recyclerView.showFootViewLoading();

        }

    }

    /**
     * Finds the first question whose id and reply id both match the event, then adjusts that
     * reply's comment or like count. When nothing matches, nothing changes. Example: a comment-add
     * event on a reply with 3 comments sets the count to 4.
     */
    @Subscribe
    public void updateEvent(EventQa qaEvent) {

        List<Qa> qaList = questionAdapter.getDatas();
        for (int i = 0; i < qaList.size(); i++) {
            Qa qa = qaList.get(i);
            QaReply reply = qaList.get(i).getReply();
            if (reply == null || qa == null) {
                // Questions without a reply are skipped, since the event refers to a reply.
                continue;
            }
            if (reply.getId().equals(qaEvent.getReplyId()) && qa.getId().equals(qaEvent.getQaId())) {
                switch (qaEvent.getActionType()) {
                    case EventQa.TYPE_COMMMENT_ADD://评论数+1
                        reply.setComment_cnt(reply.getComment_cnt() + 1);
                        break;
                    case EventQa.TYPE_COMMMENT_DELETE://评论数-1
                        reply.setComment_cnt(reply.getComment_cnt() - 1);
                        break;
                    case EventQa.TYPE_LIKE_ADD://点赞数+1
                        reply.setFav_cnt(reply.getFav_cnt() + 1);
                        break;
                    case EventQa.TYPE_LIKE_DELETE://点赞数-1
                        reply.setFav_cnt(reply.getFav_cnt() - 1);
                        break;
                }
                questionAdapter.notifyDataSetChanged();
                // Stops after the first match, so an event changes at most one reply.
                return;
            }
        }
    }
}
