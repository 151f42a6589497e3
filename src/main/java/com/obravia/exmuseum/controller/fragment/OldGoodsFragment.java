/*
 * Shows the current archive's old goods in a two-column staggered grid, fetching them page by page
 * from the server. A header above the grid holds the archive name, the item count and a sharing
 * toggle. init takes the archive from the host activity, builds the header and adapter, registers
 * with EventBus and starts the first load. loadData appends each page to the adapter and decides
 * whether the load-more listener is put back. Tapping the sharing icon asks for confirmation,
 * sends a share or unshare request and posts an OldGoodEdit event, which this fragment receives
 * itself to clear the list and reload from the first page.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.CreateOldGoodActivity;
import com.obravia.exmuseum.controller.activity.OldGoodDetailActivity;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.adapter.HomeGridOldGoodAdapter;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodEdit;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host must be a PrivateFileEditActivity, because init reads the archive from it through
 * mActivity and changeShared shows its loading view.
 */
public class OldGoodsFragment extends BaseFragment<PrivateFileEditActivity> {

    @BindView(R.id.lvOldGood)
    RecyclerView lvOldGood;
    private HomeGridOldGoodAdapter adapter;
    /**
     * Handed to the adapter when it is built. initHeadView reads its size for the first count
     * text, which is 0 because init builds the header before any load.
     */
    ArrayList<OldGood> datas = new ArrayList<>();
    /**
     * Latest page response, and null until the first successful load. The load-more and
     * sharing-icon handlers do nothing while it is null, and the paging checks compare against its
     * item_cnt.
     */
    private OldGoodResult oldGoodResult;
    private View headView;
    private TextView tvStoryNum;
    private TextView tvName;
    private ImageView ivPrivate;
    private ImageView ivFileImage;
    private View noDataView;
    /**
     * Archive whose goods are listed. It is set once in init and used for the request URL, the
     * header name and the create intent.
     */
    private Archive curFile;
    /**
     * While false, each time the fragment becomes visible the default header image is set again.
     */
    private boolean isImageInit = false;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_old_goods;
    }

    @Override
    protected void init() {
        // Must run before initHeadView and loadData, which read curFile for the name and the URL.
        curFile = mActivity.getPrivateFile();
        // The header is not an adapter item; it goes in through the custom RecyclerView's
        // addHeaderView.
        lvOldGood.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));

        // 添加头布局
        initHeadView();

        adapter = new HomeGridOldGoodAdapter(getContext(), datas, new HomeGridOldGoodAdapter.OnOpenGoodDetailListener() {
            @Override
            public void onClickOldGood(ArrayList<OldGoodIds> mDatas, int index) {

                boolean shared = true;

                if (oldGoodResult != null && oldGoodResult.getArchive() != null) {
                    shared =  oldGoodResult.getArchive().isItem_shared();
                }

                // Opens the detail screen at the tapped index with the adapter's id list, in
                // MODE_MY_LIST.
                OldGoodDetailActivity.open(getCurActivity(), oldGoodResult.getArchive().isItem_shared(), true, mDatas, index, OldGoodDetailActivity.MODE_MY_LIST);
            }
        });

        adapter.setShowMoreInfo(false);
        lvOldGood.setAdapter(adapter);
        // The isRegistered check skips a second registration if init runs again on the same
        // instance, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is still empty here, so this request carries no before cursor and returns
        // the first page.
        loadData();
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        // Loads another page only while fewer items are held than the server's item_cnt. For
        // example, 20 held of 25 loads again, and 25 of 25 shows the no-more footer.
        lvOldGood.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (oldGoodResult == null) {
                    return;
                }

                if (adapter.getDatas().size() < oldGoodResult.getItem_cnt()) {
                    loadData();
                } else {
                    // 没有数据了
                    lvOldGood.showFootViewNoData();
                }
            }
        });
    }

    /**
     * Fetches the next page. The load-more listener is removed first so scrolling cannot start a
     * second request while this one is pending. It is set again after a page that is not the last
     * and holds more than 10 items, and after a failure.
     */
    private void loadData() {

        lvOldGood.setOnLoadMoreListener(null);

        HashMap<String, String> map = new HashMap<>();

        // Paging is cursor based: the id of the last item held goes as before, so the next page
        // follows it. On an empty adapter the parameter is left out, which gives the first page.
        if (adapter.getDatas().size() > 0) {
            map.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
        }

        HttpDataHelper.autoRequsetGet(URLConfig.myOldGoodList(curFile.getArchive_id()), map,
                OldGoodResult.class, new HttpDataHelper.OnAutoRequestListener<OldGoodResult>() {
                    @Override
                    public void onRequestSuccess(OldGoodResult result, Response response) {
                        // Stored before the checks below, which compare the loaded size against
                        // its item_cnt.
                        oldGoodResult = result;
                        adapter.addData(result.getItem_list());
                        adapter.notifyDataSetChanged();

                        // Example with item_cnt 25: after a first page of 20 the loading footer
                        // shows and, since 20 > 10, the listener comes back. After the next 5 the
                        // total reaches 25 and the no-more footer shows.
                        if (adapter.getDatas().size() >= oldGoodResult.getItem_cnt()) {
                            lvOldGood.showFootViewNoData();
                        } else {
                            lvOldGood.showFootViewLoading();
                            // A page of exactly 10 that is not the last leaves the listener
                            // cleared. Scrolling then requests nothing more until the list reloads
                            // or a request fails.
                            if (result.getItem_list().size() > 10) {
                                initLoadMore();
                            }
                        }

                        // The no-data panel sits inside the header, so it is toggled while the
                        // header stays visible.
                        if (adapter.getDatas().size() == 0) {
                            showNodata();
                        } else {
                            hideNoData();
                        }

                        // The count shows the server total, not the number loaded so far.
                        tvStoryNum.setText("共有"+ result.getItem_cnt()+"件前任旧物");

                        // Set on every page, so the icon follows the archive's current sharing
                        // state.
                        if (oldGoodResult.getArchive().isItem_shared()) {
                            ivPrivate.setImageResource(R.drawable.file_state_open);
                        } else {
                            ivPrivate.setImageResource(R.drawable.file_state_private);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                        // Puts the listener back so scrolling can retry. The before cursor has not
                        // changed, so the same page is asked for.
                        initLoadMore();
                    }
                });
    }

    /**
     * Shows the flNoNetWork panel in the header. Here it marks an empty result.
     */
    public void showNodata() {
        headView.findViewById(R.id.flNoNetWork).setVisibility(View.VISIBLE);
    }


    public void hideNoData() {
        headView.findViewById(R.id.flNoNetWork).setVisibility(View.GONE);
    }

    /**
     * Inflates the header once and adds it to the list. Later calls only reset its texts, icon and
     * click listener. headView must exist before showNodata or hideNoData run.
     */
    private void initHeadView() {
        if (headView == null) {
            // Inflated against the list for layout params but not attached (false), because
            // addHeaderView attaches it.
            headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_oldgood_head_new, lvOldGood, false);
            tvName = headView.findViewById(R.id.tvName);
            tvStoryNum = headView.findViewById(R.id.tvStoryNum);
            ivPrivate = headView.findViewById(R.id.ivPrivate);
            ivFileImage = headView.findViewById(R.id.ivFileImage);

            lvOldGood.addHeaderView(headView);
        }

        tvName.setText(curFile.getName());
        // Shows private until the first response sets the real state.
        ivPrivate.setImageResource(R.drawable.file_state_private);

        ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until a response with an archive has arrived, because both the current
                // state and the archive id come from it.
                if (oldGoodResult == null || oldGoodResult.getArchive() == null) {
                    return;
                }
                // Passes the current state, and changeShared offers the opposite one.
                changeShared(oldGoodResult.getArchive().isItem_shared());
            }
        });

        tvName.setText(curFile.getName());
        tvStoryNum.setText("共有"+datas.size()+"件前任旧物");

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden &&! isImageInit) {
            ivFileImage.setImageURI(Uri.parse("res://" + MyApplication.getInstance().getPackageName() + "/" + R.drawable.oldgoods_head_default));
        }

    }



    /**
     * isPublick is the current state. When it is true, confirming sends a DELETE to the
     * cancel-share URL to make the archive private; when false, a POST to the share URL makes it
     * public. The loading view is hidden and the server message shown in either case. Only a
     * successful response updates the icon and the local flag and posts OldGoodEdit, which reloads
     * this list.
     */
    private void changeShared(boolean isPublick) {

        if(isPublick) {
            new CommonDialog(getActivity())
                    .setDialogTitle(getString(R.string.set_private_title))
                    .setContent(getString(R.string.set_private_content_goods))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.showLoading();
                            HttpDataHelper.requsetRawDelete(URLConfig.cancelShareGoods(oldGoodResult.getArchive().getArchive_id() + ""),
                                    null, new HttpDataHelper.OnRequestListener() {
                                        @Override
                                        public void onRequestFinish(Response response) {
                                            mActivity.hideLoading();
                                            ToastUtils.show(MyApplication.getInstance(), response.getDesc());

                                            if (response.isSuccessful()) {
                                                ivPrivate.setImageResource(R.drawable.goods_state_private);
                                                oldGoodResult.getArchive().setItem_shared(false);
                                                EventBus.getDefault().post(new OldGoodEdit());
                                            }
                                        }
                                    });
                        }
                    }).show();
        } else {
            new CommonDialog(getActivity())
                    .setDialogTitle(getString(R.string.set_publick_title))
                    .setContent(getString(R.string.set_publick_content_goods))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.showLoading();
                            HttpDataHelper.requsetPost(URLConfig.shareGoods(oldGoodResult.getArchive().getArchive_id() + ""),
                                    null, new HttpDataHelper.OnRequestListener() {
                                        @Override
                                        public void onRequestFinish(Response response) {
                                            mActivity.hideLoading();
                                            ToastUtils.show(MyApplication.getInstance(), response.getDesc());

                                            if (response.isSuccessful()) {
                                                ivPrivate.setImageResource(R.drawable.goods_state_open);
                                                oldGoodResult.getArchive().setItem_shared(true);
                                                EventBus.getDefault().post(new OldGoodEdit());
                                            }
                                        }
                                    });
                        }
                    }).show();
        }
    }



    @OnClick(R.id.btnCreateOldGood)
    void createStore() {
        // Opens the create screen with the archive id under extra_file_id. This list refreshes
        // only when an OldGoodEdit event is received.
        Intent intent = new Intent(getActivity(), CreateOldGoodActivity.class);
        intent.putExtra("extra_file_id", curFile.getArchive_id());
        startActivity(intent);
    }

    @Subscribe
    public void updateOldGoods(OldGoodEdit oldGoodEdit) {
        // Clearing the adapter first means loadData sends no before cursor and fetches the first
        // page again.
        adapter.getDatas().clear();
        adapter.notifyDataSetChanged();

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
