/*
 * Shows a newest-first feed of archive entries from the newest-feed URL and keeps its counters in
 * step with events on the default EventBus. loadData replaces the whole list. Once the list has
 * items, reaching the end calls loadMoreArticle, which asks for the page before the last entry and
 * appends it. The inherited call field holds the pending request and is cleared by every callback,
 * so a page load cannot start while another request is still running.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.os.Bundle;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.NewArchiveResult;
import com.obravia.exmuseum.model.event.EventArchive;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewestFragment extends BaseExmuseumChildFragment {
    /**
     * Kept from initAdapter so the callbacks and updateEvent can reach the list without casting
     * the RecyclerView's adapter.
     */
    private ArchiveRecyclerAdapter archiveAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the default bus stops holding this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        // Fetches the first page with no paging parameters. The returned handle stays in call
        // until one of the callbacks clears it.
        call = HttpDataHelper.autoRequsetGet(
            URLConfig.NEWEST_FEED, null,
            NewArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<NewArchiveResult>() {
                @Override
                public void onRequestSuccess(NewArchiveResult newArchiveResult, Response response) {
                    call = null;
                    refreshComplete();
                    // A refresh replaces the list instead of appending to it, so the list never
                    // mixes entries from two refreshes.
                    archiveAdapter.getDatas().clear();
                    archiveAdapter.addData(newArchiveResult.getNewsfeeds());
                    archiveAdapter.notifyDataSetChanged();
                    // Load more is armed only when the first page had items. An empty page
                    // detaches the listener, because there is no last id to page from.
                    if (archiveAdapter.getDatas() != null && archiveAdapter.getDatas().size() > 0) {
                        recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMoreArticle(recyclerView);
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
                    call = null;
                    showNoNetWork();
                    refreshComplete();
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                }
            });
    }

    @Override
    protected RecyclerView.RecyclerAdapter initAdapter() {
        return archiveAdapter = new ArchiveRecyclerAdapter(getContext(), new ArrayList<ArchiveResult>());
    }

    private void loadMoreArticle(final RecyclerView recyclerView) {
        final ArchiveRecyclerAdapter adapter = (ArchiveRecyclerAdapter) recyclerView.getAdapter();
        // Runs only when the list is non-empty and no request is pending. Repeated triggers while
        // a page is in flight are ignored.
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0 && call == null) {
            recyclerView.showFootViewLoading();
            HashMap<String, String> params = new HashMap<>();
            // Cursor paging sends the id of the last loaded entry as the before parameter. For
            // example, with 20 entries the id at index 19 is sent.
            params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.NEWEST_FEED,
                params, NewArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<NewArchiveResult>() {
                    @Override
                    public void onRequestSuccess(NewArchiveResult newArchiveResult, Response response) {
                        // The size is read before appending, so the insert notice starts at the
                        // first new row. With 20 entries and 10 new ones, rows 20 to 29 are
                        // reported.
                        int num = adapter.getDatas().size();
                        if (newArchiveResult.getNewsfeeds() != null && newArchiveResult.getNewsfeeds().size() > 0) {
                            adapter.addData(newArchiveResult.getNewsfeeds());
                            adapter.notifyItemRangeInserted(num, newArchiveResult.getNewsfeeds().size());
                            recyclerView.showFootViewLoading();
                        } else {
                            // The listener stays set, so a later trigger sends the same cursor
                            // again.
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
    }

    @Subscribe
    public void updateEvent(EventArchive eventArchive) {
        // Entries without an archive are skipped. The match is on archive id against the event id.
        List<ArchiveResult> archives = archiveAdapter.getDatas();
        for (int i = 0; i < archives.size(); i++) {
            ArchiveResult archiveResult = archives.get(i);
            if (archiveResult.getArchive() != null) {
                Archive archive = archiveResult.getArchive();
                if (archive != null && archive.getArchive_id().equals(eventArchive.getId())) {
                    // 0: comment added, 1: comment deleted, 2: favorited, 3: unfavorited
                    switch (eventArchive.getActionType()) {
                        case 0:
                            archive.setComment_cnt(archive.getComment_cnt() + 1);
                            break;
                        case 1:
                            archive.setComment_cnt(archive.getComment_cnt() - 1);
                            break;
                        case 2:
                            archive.setFav_cnt(archive.getFav_cnt() + 1);
                            archiveResult.setFav_flag(true);
                            break;
                        case 3:
                            archive.setFav_cnt(archive.getFav_cnt() - 1);
                            archiveResult.setFav_flag(false);
                            break;
                    }
                    // An action type outside 0 to 3 changes no counter but still redraws the list.
                    archiveAdapter.notifyDataSetChanged();
                    // This break leaves the for loop, so only the first matching entry is updated.
                    break;
                }
            }
        }
    }
}
