/*
 * Follow tab: shows the dynamics of followed users for the logged-in user. loadFollowData shows
 * the login button when nobody is logged in, otherwise fetches the first page and replaces the
 * adapter's list. Further pages are fetched on scroll by passing the id of the last loaded item as
 * "before". The shared call field keeps a page request from starting while another is in flight.
 * Any UserInfoResult posted on EventBus reloads the tab.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.os.Bundle;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.HomeFollowAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Dynamics;
import com.obravia.exmuseum.model.HomeFollowResult;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends BaseExmuseumChildFragment {

    private HomeFollowAdapter homeFollowAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        loadFollowData();
    }

    @Override
    protected RecyclerView.RecyclerAdapter initAdapter() {
        homeFollowAdapter = new HomeFollowAdapter(getContext(), new ArrayList<Dynamics>());
        return homeFollowAdapter;
    }

    private void loadFollowData() {
        // Without a login there is nothing to fetch; showLogin also ends any pull refresh in
        // progress.
        if (!MyApplication.isLogined()) {
            showLogin();
            return;
        }
        // Clears the overlays while the request runs; the refresh indicator keeps spinning until a
        // callback ends it.
        showData();
        call = HttpDataHelper.autoRequsetGet(URLConfig.followDynamics(MyApplication.getUserId_2()), null, HomeFollowResult.class, new HttpDataHelper.OnAutoRequestListener<HomeFollowResult>() {
            @Override
            public void onRequestSuccess(HomeFollowResult homeFollowResult, Response response) {
                call = null;
                mActivity.hideLoading();
                refreshComplete();
                // The adapter is read back from the list, so the cast assumes it is still the
                // HomeFollowAdapter created in initAdapter.
                HomeFollowAdapter homeFollowAdapter = (HomeFollowAdapter) recyclerView.getAdapter();
                homeFollowAdapter.getDatas().clear();
                homeFollowAdapter.getDatas().addAll(homeFollowResult.getDynamics());
                homeFollowAdapter.notifyDataSetChanged();
                // A non-empty first page enables paging and shows the loading footer; an empty one
                // removes the load-more listener so scrolling cannot request more.
                if (homeFollowAdapter.getDatas() != null && homeFollowAdapter.getDatas().size() > 0) {
                    showData();
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreFollow(recyclerView);
                        }
                    });
                    recyclerView.showFootViewLoading();
                } else {
                    showNoData();
                    recyclerView.setOnLoadMoreListener(null);
                    recyclerView.showFootViewNoData();
                }

            }

            @Override
            public void onRequestFailure(Response response) {
                // A failed first page is shown as "no data" rather than the no-network frame.
                showNoData();
                call = null;
                recyclerView.setOnLoadMoreListener(null);
                recyclerView.showFootViewNoData();
                refreshComplete();
            }
        });
    }

    private void loadMoreFollow(final RecyclerView recyclerView) {

        final HomeFollowAdapter movieAdapter = (HomeFollowAdapter) recyclerView.getAdapter();
        // Paging needs a last item to read "before" from, so an empty list never pages.
        if (movieAdapter.getDatas() == null || movieAdapter.getDatas().size() == 0) {
            return;
        }
        // A non-null call means the first page or another page is still loading; skipping here
        // prevents the same page being requested twice.
        if (call != null) {
            return;
        }
        recyclerView.showFootViewLoading();
        HashMap<String, String> map = new HashMap<>();
        // Example: with 20 items loaded, the id of item 19 goes as "before", asking the server for
        // the entries after it.
        map.put("before", movieAdapter.getDatas().get(movieAdapter.getDatas().size() - 1).getId());
        call = HttpDataHelper.autoRequsetGet(URLConfig.followDynamics(MyApplication.getUserId_2()), map, HomeFollowResult.class, new HttpDataHelper.OnAutoRequestListener<HomeFollowResult>() {
            @Override
            public void onRequestSuccess(HomeFollowResult homeFollowResult, Response response) {
                // Example: 20 items loaded and 10 returned means items 20 to 29 are inserted, so
                // only the new rows are bound; an empty page switches the footer to "no data".
                int start = movieAdapter.getDatas().size();
                if (homeFollowResult.getDynamics() != null && homeFollowResult.getDynamics().size() > 0) {
                    movieAdapter.addData(homeFollowResult.getDynamics());
                    movieAdapter.notifyItemRangeInserted(start, homeFollowResult.getDynamics().size());
                    recyclerView.showFootViewLoading();
                } else {
                    recyclerView.showFootViewNoData();
                }
                call = null;
            }

            @Override
            public void onRequestFailure(Response response) {
                refreshComplete();
                recyclerView.showFootViewNoData();
                call = null;
            }
        });
    }

    @Subscribe
    public void upateUser(UserInfoResult userInfoResult) {
        // Any posted UserInfoResult reloads the tab, so a login or logout is picked up through
        // isLogined without reopening the screen.
        loadFollowData();
    }
}
