/*
 * Shows one archive's memory fragments in a two-column staggered grid with a summary header. init
 * registers with EventBus and calls loadData, which fetches the archive detail into memory. That
 * in turn starts getMemoryList, which fills or refills the adapter, builds the header and decides
 * whether paging is on. loadMoreMemory then pages using the last item's id. The memory field feeds
 * every later step, so the toolbar click does nothing until it is set, and a Memory event restarts
 * the whole chain.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.MemoryAddActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.adapter.MemoryAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Memory;
import com.obravia.exmuseum.model.MemoryList;
import com.obravia.exmuseum.model.MemoryListBean;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemoryFragment extends BaseFragment<PrivateFileEditActivity> {
  /**
   * Replaced by each first-page response; the header's fragment count is read from it.
   */
  private List<MemoryListBean> datas = new ArrayList<>();
  private Memory memory;
  @BindView(R.id.memory_lv) RecyclerView lvMemory;
  private MemoryAdapter adapter;
  private View headView;

  private TextView tvStartYear;
  private TextView tvStart;
  private TextView tvEnd;
  private TextView tvEndYear;
  private TextView tvTotalDay;
  private ImageView ivFileImage;
  private TextView tvMemoryNum;

  @Override
  protected void init() {
    // EventBus throws if the same subscriber registers twice, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    lvMemory.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    loadData();
  }

  private void loadData() {
    // The archive id comes from the host activity's private file, so mActivity must already be
    // attached when init runs.
    HttpDataHelper.autoRequsetGet(
            URLConfig.articleDetail(mActivity.getPrivateFile().getArchive_id()),
            null,
            Memory.class,
            new HttpDataHelper.OnAutoRequestListener<Memory>() {
              @Override
              public void onRequestSuccess(Memory result, Response response) {
                memory = result;
                // The list request needs the archive id held in memory, so it starts only after
                // the detail arrives.
                getMemoryList();
              }

              @Override
              public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
              }
            }
    );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering happens in onDestroy rather than onDestroyView, matching init, which runs once
    // per fragment because rootView is kept.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.toolbar_right)
  public void onClick() {
    // Ignored until the detail request has succeeded, since the next screen needs the archive id.
    if (memory == null) {
      return;
    }
    Intent intent = new Intent(getContext(), MemoryAddActivity.class);
    intent.putExtra("archiveId", memory.getArchive_id());
    startActivity(intent);
  }


  private void getMemoryList() {
    HttpDataHelper.autoRequsetGet(
            URLConfig.getMomoryList(memory.getArchive_id()),
            null,
            MemoryList.class,
            new HttpDataHelper.OnAutoRequestListener<MemoryList>() {
              @Override
              public void onRequestSuccess(MemoryList result, Response response) {
                datas = result.getFragment_list();
                // The first response creates the adapter, and later ones, such as after an update
                // event, refill the existing adapter in place.
                if (adapter == null) {
                  adapter = new MemoryAdapter(getContext(), datas, memory.getArchive_id());
                  lvMemory.setAdapter(adapter);
                } else {
                  adapter.getDatas().clear();
                  adapter.getDatas().addAll(datas);
                  adapter.notifyDataSetChanged();
                }
                initHeadView();
                // Ten or fewer items count as the whole list, so paging stays off; for example, 10
                // items show the no-data footer, while 11 turn on load-more.
                if (adapter.getDatas().size() <= 10) {
                  lvMemory.showFootViewNoData();
                } else {
                  lvMemory.showFootViewLoading();
                  lvMemory.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                      loadMoreMemory();
                    }
                  });
                }
              }

              @Override
              public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
              }
            }
    );
  }

  private void loadMoreMemory() {
    HashMap<String, String> params = new HashMap<>();
    // The last shown item's id is the paging cursor; with an empty list no before parameter is
    // sent.
    if (adapter.getDatas().size() > 0) {
      params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
    }
    HttpDataHelper.autoRequsetGet(
            URLConfig.getMomoryList(memory.getArchive_id()),
            params,
            MemoryList.class,
            new HttpDataHelper.OnAutoRequestListener<MemoryList>() {
              @Override
              public void onRequestSuccess(MemoryList result, Response response) {
                // An empty page ends paging by showing the no-data footer.
                if (result.getFragment_list().size() > 0) {
                  adapter.addData(result.getFragment_list());
                  lvMemory.showFootViewLoading();
                } else {
                  lvMemory.showFootViewNoData();
                }
                adapter.notifyDataSetChanged();
              }

              @Override
              public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
              }
            }
    );
  }

  private void initHeadView() {
    // The header is inflated and added to the list once, and later calls only refresh its texts.
    if (headView == null) {
      headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_memory_new_top_new, lvMemory, false);
      tvStart = headView.findViewById(R.id.tvStart);
      tvEnd = headView.findViewById(R.id.tvEnd);
      tvStartYear = headView.findViewById(R.id.tvStartYear);
      tvEndYear = headView.findViewById(R.id.tvEndYear);
      tvTotalDay = headView.findViewById(R.id.tvTotalDay);
      ivFileImage = headView.findViewById(R.id.ivFileImage);
      tvMemoryNum = headView.findViewById(R.id.tvMemoryNum);
      lvMemory.addHeaderView(headView);
    }
    Calendar startCal = Calendar.getInstance();
    // Both dates are parsed with the pattern given here, and the month passed to
    // changeEnglishMonth is Calendar's zero-based value, for example 2 for March.
    startCal.setTime(DateUtils.paresDate(memory.getDetail().getStart_dt(), "yyyy年MM月dd日"));
    tvStart.setText(startCal.get(Calendar.DAY_OF_MONTH) + "." + DateUtils.changeEnglishMonth(startCal.get(Calendar.MONTH)));
    tvStartYear.setText(startCal.get(Calendar.YEAR) + "");

    Calendar endCal = Calendar.getInstance();
    endCal.setTime(DateUtils.paresDate(memory.getDetail().getEnd_dt(), "yyyy年MM月dd日"));
    tvEnd.setText(endCal.get(Calendar.DAY_OF_MONTH) + "." + DateUtils.changeEnglishMonth(endCal.get(Calendar.MONTH)));
    tvEndYear.setText(endCal.get(Calendar.YEAR) + "");
    // Both end days are counted. For example, start 1.Mar and end 3.Mar give daysBetween = 2
    // and show 3 days.
    int daysBetween = (int) ((endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (86400l * 1000));
    tvTotalDay.setText("我们在一起的" + (daysBetween + 1) + "天");
    // The count is hidden rather than removed when the list is null or empty, so the header layout
    // keeps its space.
    if(datas==null || datas.size()==0){
      tvMemoryNum.setVisibility(View.INVISIBLE);
    }else{
      tvMemoryNum.setVisibility(View.VISIBLE);
      tvMemoryNum.setText("共" + datas.size() + "个碎片");
    }
    // The header image is always the bundled default drawable, addressed by a res URI built from
    // the package name and the resource id.
    ivFileImage.setImageURI(Uri.parse("res://" + MyApplication.getInstance().getPackageName() + "/" + R.drawable.memory_head_default));
  }


  @Subscribe
  public void update(Memory event) {
    // The grid is cleared at once, before the new data arrives, and then the whole chain reruns
    // from loadData.
    adapter.getDatas().clear();
    adapter.notifyDataSetChanged();
    loadData();
  }

  @Override
  protected int getContentLayout() {
    return R.layout.fragment_memory_new;
  }

}
