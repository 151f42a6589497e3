/*
 * Shows the current archive's photos in a three-column grid whose first row spans the full width,
 * under a header with the photo count and an upload button. init registers with EventBus, builds
 * the Qiniu upload manager and loads the list. Each load, whether it succeeds or fails, installs a
 * new adapter and a load-more listener that fetches later photos using the last item's id.
 * Uploading is a chain: a list of paths arrives as an ArrayList<String> event, a token is fetched,
 * every file is put to Qiniu, and the resulting keys are posted to the server before the list
 * reloads.
 */
package com.obravia.exmuseum.controller.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.PrivateFileEditActivity;
import com.obravia.exmuseum.controller.adapter.PhotoAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Photo;
import com.obravia.exmuseum.model.PhotoList;
import com.obravia.exmuseum.model.PhotoMul;
import com.obravia.exmuseum.model.QiNiuToken;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The host must be a PrivateFileEditActivity, because the archive id for every request comes from
 * its getPrivateFile().
 */
public class PhotoListFragment extends BaseFragment< PrivateFileEditActivity> {

    /**
     * Not bound by ButterKnife; initHead finds both in the header it inflates.
     */
    TextView tvPhotoNum;
    ImageView ivNoData;

    @BindView(R.id.ivUpload)
    ImageView ivUpload;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PhotoList photoList;
    private View headView;
    private PhotoAdapter adapter;

    private SimpleDraweeView ivFileImage;
    /**
     * Passed to the picker as its preselected paths.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private UploadManager uploadManager;
    /**
     * Files of the batch being uploaded. upLoadPhoto sets it and getQiNiuToken reads it once the
     * token arrives.
     */
    private ArrayList<File> files = null;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_photo_list;
    }

    @Override
    protected void init() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // httpAutoZone lets the Qiniu SDK choose the upload region.
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)
                .build();
        uploadManager = new UploadManager(config);
        loadPhotoList();
    }

    /**
     * 获取照片列表
     */
    private void loadPhotoList() {
        String path = URLConfig.getAllPhotoUrl(mActivity.getPrivateFile().getArchive_id());
        HttpDataHelper.autoRequsetGet(path, null, PhotoList.class, new HttpDataHelper.OnAutoRequestListener<PhotoList>() {
            @Override
            public void onRequestSuccess(PhotoList result, Response response) {
                // The layout manager and adapter are rebuilt on every load, so a reload after an
                // upload starts from a fresh adapter while the header is reused.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                gridLayoutManager.setSmoothScrollbarEnabled(true);
                gridLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(gridLayoutManager);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == 0 ? 3 : 1;  // 第一项独占一行
                    }
                });
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                photoList = result;
                if (photoList.getPhoto_list().size() > 0) {
                    adapter = new PhotoAdapter(getActivity(), photoList.getPhoto_list(), mActivity.getPrivateFile().getArchive_id());
                } else {
                    adapter = new PhotoAdapter(getActivity(),new ArrayList(), "");
                }

                initHead();
                recyclerView.setAdapter(adapter);

                // Set on each load. loadMorePhotoList returns early while the adapter is empty.
                recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMorePhotoList();
                    }
                });
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(mActivity, response.getDesc());
                // An empty adapter is still installed on failure, so the header and the upload
                // button appear.
                adapter = new PhotoAdapter(getActivity(),new ArrayList(), "");
                initHead();
                recyclerView.setAdapter(adapter);
                recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMorePhotoList();
                    }
                });
            }
        });
    }

    /**
     * Reads photoList for the count, showing 0 while no list has been loaded yet.
     */
    private void initHead() {
        if (headView == null) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_photo_new, recyclerView, false);
            tvPhotoNum = headView.findViewById(R.id.tvPhotoNum);
            ivNoData = headView.findViewById(R.id.ivNoData);
            ivFileImage = headView.findViewById(R.id.ivFileImage);
            recyclerView.addHeaderView(headView);
        }
        tvPhotoNum.setText( (photoList == null ? 0 : photoList.getPhoto_cnt()) + "张照片");
        ivFileImage.setImageURI(Uri.parse("res://" + MyApplication.getInstance().getPackageName() + "/" + R.drawable.photo_head_default));
        // The upload click is wired here, so the button responds only after the first load has
        // finished, whether it succeeded or failed.
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadPhoto();
            }
        });
        ivNoData.setVisibility(View.GONE);
    }

    /**
     * Uses the last adapter item as the since cursor. If that item is a PhotoMul group, the id of
     * the group's photo at index 1 is used. Any type other than Photo or PhotoMul sends the
     * request without a cursor.
     */
    private void loadMorePhotoList() {
        int size = adapter.getDatas().size();

        if (size == 0) {
            return;
        }

        Object photo = adapter.getDatas().get(size - 1);

        HashMap<String, String> map = new HashMap<>();
        if (photo instanceof PhotoMul) {
            map.put("since", ((PhotoMul) photo).getPhotos().get(1).getPhoto_id());
        } else if (photo instanceof Photo) {
            map.put("since", ((Photo) photo).getPhoto_id());
        }

        HttpDataHelper.autoRequsetGet(URLConfig.getAllPhotoUrl(mActivity.getPrivateFile().getArchive_id()), map,
                PhotoList.class, new HttpDataHelper.OnAutoRequestListener<PhotoList>() {
                    @Override
                    public void onRequestSuccess(PhotoList morePhotoList, Response response) {
                        // An empty page shows the no-more footer. The listener stays set, so a
                        // later scroll asks again.
                        if (morePhotoList.getPhoto_list().size() > 0) {
                            photoList.getPhoto_list().addAll(morePhotoList.getPhoto_list());

                            // With 30 loaded and 12 new, this notifies 12 items from position 31 (42 - 12 + 1).
                            // The +1 skips position 0.
                            adapter.notifyItemRangeInserted(photoList.getPhoto_list().size() - morePhotoList.getPhoto_list().size() + 1,
                                    morePhotoList.getPhoto_list().size());

                            recyclerView.showFootViewLoading();
                        } else {
                            recyclerView.showFootViewNoData();
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // A failure only shows the message. The listener stays, so scrolling
                        // retries.
                        ToastUtils.show(mActivity, response.getDesc());
                    }
                });
    }


    @Subscribe
    public void updatePhotoList(PhotoList uploadPhotoResult) {
        loadPhotoList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调用上传图片功能
     */
    public void uploadPhoto() {
        // The picker opens only when requestPermissions returns true. It allows up to 6 photos in
        // 4 columns, with the camera shown and GIFs hidden.
        if (MyApplication.getInstance().requestPermissions(getActivity())) {
            PhotoPicker.load().showCamera(true).filter(PhotoFilter.build().showGif(false)).gridColumns(4).multi().maxPickSize(6).selectedPaths(mSelectPath).start(getActivity());
        }
    }

    /**
     * 上传图片
     */
    @Subscribe
    public void upLoadPhoto(ArrayList<String> paths) {
        // EventBus matches events by class, so any ArrayList posted reaches this method. The first
        // element is therefore checked to be a String before the list is treated as file paths,
        // and an empty list is ignored.
        if (paths.size() == 0) return;
        if (paths.get(0) instanceof String) {
            files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
            }
            // The loading view stays up until createImgToService finishes, or until the token
            // request or an upload fails.
            mActivity.showLoading();
            getQiNiuToken();
        }
    }

    private void getQiNiuToken() {
        HttpDataHelper.autoRequsetGet(URLConfig.QIN_NIU_TOKEN, null, QiNiuToken.class, new HttpDataHelper.OnAutoRequestListener<QiNiuToken>() {
            @Override
            public void onRequestSuccess(QiNiuToken qiNiuToken, Response response) {
                // One token authorises every put in the batch.
                uploadQiNiu(files, qiNiuToken.getToken());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                mActivity.hideLoading();
            }
        });
    }

    /**
     * 批量上传到七牛云
     */
    private void uploadQiNiu(ArrayList<File> fileList, String token) {
        // Uploads run in parallel under random UUID keys. keys fills in completion order, not file
        // order, and the batch is sent once every upload has completed.
        ArrayList<String> keys = new ArrayList<>();
        // Held in a one-element array so the anonymous handler can increment a count owned by the
        // enclosing method.
        int[] finished = {0};
        for (File file : fileList) {
            uploadManager.put(file, Uri.encode(UUID.randomUUID().toString()), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed upload hides the loading view and adds no key, but still
                            // counts toward the file total.
                            if (!info.isOK()) {
                                mActivity.hideLoading();
                            } else {
                                keys.add(key);
                            }

                            // For example, with 3 files and one failure, keys ends with 2 entries,
                            // and the third completion still makes the server call with those 2.
                            if (++finished[0] == fileList.size()) {
                                createImgToService(keys);
                            }
                        }
                    }, null);
        }
    }

    /**
     * 将七牛返回的key上传到自己的服务器
     */
    private void createImgToService(ArrayList<String> keys) {
        // The body holds photo_list as a list of objects, each with one img_url key; 2 keys give
        // two entries. Whatever the response, the loading view is then hidden and the list
        // reloaded.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();

        ArrayList<HashMap<String, String>> picList = new ArrayList<>();
        for (String key : keys) {
            HashMap<String, String> photoMap = new HashMap<String, String>();
            photoMap.put("img_url", key);
            picList.add(photoMap);
        }

        paramMap.put("photo_list", picList);

        HttpDataHelper.requsetRawPost(URLConfig.getCreatPhotoUrl(mActivity.getPrivateFile().getArchive_id()),
                paramMap, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        mActivity.hideLoading();
                        loadPhotoList();
                    }
                });
    }
}
