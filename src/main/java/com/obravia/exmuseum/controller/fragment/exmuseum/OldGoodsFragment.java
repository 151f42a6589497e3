/*
 * Shows old goods in a two-column staggered grid from the old-good list URL and opens a detail
 * screen when a cell is clicked. loadData runs loadOldgoodData, which replaces the whole list.
 * Once items are present, reaching the end calls loadMoreOldGood, which sends the last item's id
 * as before and appends the returned page. The inherited call field holds the pending request and
 * is cleared in every callback, so load-more is skipped while any request runs. updateComment,
 * registered on the default bus from onCreate to onDestroy, adjusts the counts of a matching item.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.controller.adapter.HomeGridOldGoodAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodResult;
import com.obravia.exmuseum.model.event.EventOldGood;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OldGoodsFragment extends BaseExmuseumChildFragment {
    /**
     * Kept from initAdapter so updateComment can reach the list directly.
     */
    private HomeGridOldGoodAdapter homeGridOldGoodAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        loadOldgoodData();
    }

    @Override
    protected RecyclerView.RecyclerAdapter initAdapter() {
        return homeGridOldGoodAdapter = new HomeGridOldGoodAdapter(getActivity(), new ArrayList<OldGood>(),
            new HomeGridOldGoodAdapter.OnOpenGoodDetailListener() {
                @Override
                public void onClickOldGood(ArrayList<OldGoodIds> oldIds, int position) {
                    // The adapter supplies the id list and clicked position, so the detail screen
                    // can move between items starting from the one tapped.
                    OldGoodDetailActivity.open(getCurActivity(), true, false, oldIds, position, OldGoodDetailActivity.MODE_DIFFERENT);
                }
            });
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.LayoutManager getLayoutManager() {
        // Two columns stacked vertically, so cells of different heights pack without gaps.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    private void loadOldgoodData() {
        call = HttpDataHelper.autoRequsetGet(
            URLConfig.OLD_GOOD_LIST, null,
            OldGoodResult.class, new HttpDataHelper.OnAutoRequestListener<OldGoodResult>() {
                @Override
                public void onRequestSuccess(OldGoodResult oldGoodResult, Response response) {
                    refreshComplete();
                    call = null;
                    // Reads the adapter from the view. This is the same instance initAdapter
                    // stored in the field.
                    HomeGridOldGoodAdapter adapter = (HomeGridOldGoodAdapter) recyclerView.getAdapter();
                    adapter.getDatas().clear();
                    adapter.addData(oldGoodResult.getItem_list());
                    adapter.notifyDataSetChanged();
                    // Paging is armed only when the first page has items. An empty result removes
                    // the listener and shows the empty state.
                    if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                        recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMoreOldGood(recyclerView);
                            }
                        });
                        recyclerView.showFootViewLoading();
                        showData();
                    } else {
                        recyclerView.setOnLoadMoreListener(null);
                        recyclerView.showFootViewNoData();
                        showNoData();
                    }
                }

                @Override
                public void onRequestFailure(Response response) {
                    refreshComplete();
                    call = null;
                    showNoNetWork();
                }
            });
    }


    private void loadMoreOldGood(final RecyclerView recyclerView) {
        final HomeGridOldGoodAdapter adapter = (HomeGridOldGoodAdapter) recyclerView.getAdapter();
        // A non-empty list is needed to build the cursor, and a null call means no refresh or page
        // is already running.
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            // The id of the last grid item becomes the cursor. With 30 items, the item at index 29
            // supplies it.
            params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.OLD_GOOD_LIST,
                params, OldGoodResult.class, new HttpDataHelper.OnAutoRequestListener<OldGoodResult>() {
                    @Override
                    public void onRequestSuccess(OldGoodResult oldGoodResult, Response response) {
                        // Captured before appending so the insert notice starts at the first new
                        // cell. With 30 items and 12 new ones, cells 30 to 41 are reported.
                        int num = adapter.getDatas().size();
                        if (oldGoodResult.getItem_list() != null && oldGoodResult.getItem_list().size() > 0) {
                            adapter.addData(oldGoodResult.getItem_list());
                            adapter.notifyItemRangeInserted(num, oldGoodResult.getItem_list().size());
                            recyclerView.showFootViewLoading();
                        } else {
                            // The listener is kept, so a later trigger repeats the same cursor.
                            recyclerView.showFootViewNoData();
                        }
                        call = null;
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // On failure, the loaded items stay and only the footer changes.
                        recyclerView.showFootViewNoData();
                        call = null;
                    }
                });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateComment(EventOldGood eventOldGood) {
        List<OldGood> oldGoods = homeGridOldGoodAdapter.getDatas();
        for (int i = 0; i < oldGoods.size(); i++) {
            // Compares the event id with each item's id in list order.
            if (eventOldGood.getId().equals(oldGoods.get(i).getId())) {
                // 0: comment added, 1: comment deleted, 2: favorited, 3: unfavorited
                switch (eventOldGood.getActionType()) {
                    case 0:
                        oldGoods.get(i).setComment_cnt(oldGoods.get(i).getComment_cnt() + 1);
                        break;
                    case 1:
                        oldGoods.get(i).setComment_cnt(oldGoods.get(i).getComment_cnt() - 1);
                        break;
                    case 2:
                        oldGoods.get(i).setFav_cnt(oldGoods.get(i).getFav_cnt() + 1);
                        oldGoods.get(i).setFav_flag(true);
                        break;
                    case 3:
                        oldGoods.get(i).setFav_cnt(oldGoods.get(i).getFav_cnt() - 1);
                        oldGoods.get(i).setFav_flag(false);
                        break;
                }
                // Redraws only the matched cell instead of the whole grid. An action type outside
                // 0 to 3 still triggers this redraw with no change.
                homeGridOldGoodAdapter.notifyItemChanged(i);
                // Leaves the loop after the first match, so a duplicate id later in the list is
                // not updated.
                break;
            }
        }
    }
}
