/*
 * Shows one or more photos full screen in a swipeable pager, with a "current / total" counter and
 * a menu for saving or deleting the visible photo. The launch intent carries either a single URL
 * string or a list of Photo objects, plus a start index and an optional file id. The pager
 * position is mirrored into index, which saveImage and deletePhoto read to pick the photo they act
 * on. Delete is offered only when a file id was passed; on success it refreshes the counter, posts
 * a PhotoList event and closes the screen.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.popup.DeletePhotoWindow;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Photo;
import com.obravia.exmuseum.model.PhotoList;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.MyPhotoView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.tvCurIndex)
    TextView tvCurIndex;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.llCount)
    LinearLayout llCount;

    /**
     * Looked up by id in onCreate, not bound like the fields above; onDestroy clears it, so
     * callbacks arriving later must check it for null.
     */
    ViewPager mViewPager;
    /**
     * Position of the visible page, kept in step by onPageSelected and used as the index into
     * datas.
     */
    private int index;
    /**
     * Id of the album the photos belong to; when empty the menu hides delete, and it is also part
     * of the delete URL.
     */
    private String fileId;
    ArrayList<Photo> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // openImageDetail puts a plain String under EXTRA_PATHS, while openImageList puts an
        // ArrayList of Photo, so both shapes must be handled here.
        Serializable arrayList = getIntent().getSerializableExtra(EXTRA_PATHS);
        if (arrayList instanceof ArrayList) {
            datas = (ArrayList<Photo>) arrayList;
        } else {
            // A single URL is wrapped as a one-element list so the adapter and counter can treat
            // both launch modes the same way.
            String url = (String) arrayList;
            datas = new ArrayList<>();
            datas.add(new Photo(url));
        }
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        fileId = getIntent().getStringExtra(EXTRA_FILE_ID);
        if (datas != null) {
            // The counter is hidden when there is nothing to page through, that is for zero or one
            // photo.
            if (datas.size() <= 1)
                llCount.setVisibility(View.GONE);
            else
                llCount.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new BannerAdapter(datas));
            // Reads the start index from the intent again, giving the same value already stored in
            // index.
            mViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));

            updateBottomText();

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps index matching the visible page so the counter, save and delete act on
                    // the photo shown.
                    index = position;
                    updateBottomText();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Renders a 1-based position over the total; with index 2 and five photos this reads "3" and
     * "/5".
     */
    private void updateBottomText() {
        tvCurIndex.setText(index + 1 + "");
        tvCount.setText("/" + datas.size());
    }

    /**
     * Creates one MyPhotoView per page and hands it back as the page key, which is why
     * isViewFromObject compares the view and the object directly.
     */
    public class BannerAdapter extends PagerAdapter {
        List<Photo> datas;

        public BannerAdapter(List<Photo> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MyPhotoView photoView = new MyPhotoView(PhotoViewActivity.this);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openMenu(v);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Decodes at most screen size, so a large source image is scaled down before display.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            photoView.setImageUri(datas.get(position).getImg_url(), resizeOptions);
            container.addView(photoView);
            return photoView;
        }
    }

    /**
     * Any exception raised while dispatching a touch is printed and the screen is closed instead
     * of letting the exception continue.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and drops the list so that a late delete callback finds them null
        // and skips its list update.
        mViewPager.setAdapter(null);
        mViewPager = null;
        datas = null;
    }

    public static void openImageDetail(Context context, String url) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_PATHS, url);
        context.startActivity(intent);
    }

    /**
     * Opens a list of URLs at position index. No file id is set, so delete stays hidden.
     */
    public static void openImageList(Context context, List<String> urls, int index) {
        ArrayList<Photo> photos = new ArrayList<>();
        for (String url : urls) {
            photos.add(new Photo(url));
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_PATHS, photos);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_FILE_ID = "extra_file_id";

    /**
     * Shared by the menu icon click and the long press on a photo; builds a new popup on every
     * call.
     */
    @OnClick(R.id.ivMenu)
    void openMenu(View v) {
        DeletePhotoWindow deletePhotoWindow = new DeletePhotoWindow(this);
        if (TextUtils.isEmpty(fileId)) {
            deletePhotoWindow.hideDelete();
        }
        deletePhotoWindow.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(PhotoViewActivity.this)
                        .setDialogTitle("删除图片")
                        .setContent("确定删除图片？")
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deletePhoto();
                            }
                        }).show();
            }
        }).setOnSaveListener(new View.OnClickListener() {
            // When the permission helper returns false, saving is left to
            // onRequestPermissionsResult.
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().requestPermissions(PhotoViewActivity.this)) {
                    saveImage();
                }
            }
        });
        deletePhotoWindow.show(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled; a grant runs the save that the menu could not run at
            // once.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "请允许文件访问权限");
                }
                break;
        }
    }

    /**
     * Saves the photo at the current index into an "image" folder under the project directory,
     * named from DateUtils.getDateName with a .jpg extension, and shows the full path; if no
     * bitmap can be fetched, it shows a failure message and writes nothing.
     */
    private void saveImage() {
        Bitmap bitmap = ImageUtil.returnBitmap(Uri.parse(datas.get(index).getImg_url()));
        if (bitmap == null) {
            ToastUtils.show(MyApplication.getInstance(), "图片下载失败，请在网络情况良好的情况下保存");
            return;
        }
        File file = new File(FileUtil.getProjectDir(), "image");
        // Creates the folder and any missing parents before the file is written; the boolean
        // result is not checked.
        file.mkdirs();
        File fileName = new File(file, DateUtils.getDateName() + ".jpg");
        FileUtil.saveBitmap(fileName, bitmap);
        ToastUtils.show(MyApplication.getInstance(), "保存到" + fileName.getAbsolutePath());
    }

    private void deletePhoto() {
        // The delete URL combines the album file id with the id of the photo at the current index.
        HttpDataHelper.requsetRawDelete(URLConfig.DELETE_PHOTOT(fileId, datas.get(index).getPhoto_id()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    // The activity may already be destroyed when the response arrives, in which
                    // case onDestroy has cleared both.
                    if (datas != null && mViewPager != null) {
                        datas.remove(index);
                        // A fresh adapter is set so the pager rebuilds its pages without the
                        // removed photo.
                        mViewPager.setAdapter(new BannerAdapter(datas));
                        mViewPager.getAdapter().notifyDataSetChanged();
                        updateBottomText();
                    }
                    // Posts an empty PhotoList so that any subscriber showing the album reloads
                    // it.
                    EventBus.getDefault().post(new PhotoList());//更新相册列表
                    finish();
                }
            }
        });

    }
}
