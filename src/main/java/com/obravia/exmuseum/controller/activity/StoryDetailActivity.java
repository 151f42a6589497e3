/*
 * Shows one story out of a story list passed in the launching intent, and lets the user step
 * through that list. onCreate reads the list and an index, fills the toolbar from that list entry,
 * then fetches the full story from the server. The fetched StoryDetail is kept in a field that the
 * edit button and the share button both read. previous and next move the shared index and repeat
 * the toolbar setup and the fetch. The share button either unshares the story with a PUT request
 * or opens SetTitleActivity to share it.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.StoryBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.StoryDetail;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StoryDetailActivity extends ToolbarActivity<StoryBar> {

    public static final String EXTRA_STORY_LIST = "extra_story_list";
    public static final String EXTRA_CUR_POSITION = "extra_cur_position";

    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvShared)
    TextView tvShared;
    @Bind(R.id.img)
    SimpleDraweeView img;

    /**
     * Must be present in the intent, because initToolBar and loadStory dereference it without a
     * null check.
     */
    private StoryList storys = null;
    /**
     * Index into storys' article list; previous and next keep it between 0 and size - 1.
     */
    private int position = 0;
    /**
     * Null until the first fetch succeeds. After paging it still holds the previous article until
     * the new fetch succeeds.
     */
    private StoryDetail storyDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);

        // Must run first, because initToolBar and loadStory both read storys and position.
        initExtra();
        initToolBar();
        loadStory();
    }

    private void initExtra() {
        storys = (StoryList) getIntent().getSerializableExtra(EXTRA_STORY_LIST);
        // Falls back to the first article when no index was passed.
        position = getIntent().getIntExtra(EXTRA_CUR_POSITION, 0);
    }

    private void initToolBar() {
        try {
            // Keeps the first ten characters of create_at, the yyyy-MM-dd part, parses them and
            // reformats them with the display pattern. If parsing fails, the error is only logged
            // and the title below is still set.
            String time = this.storys.getArticle_list().get(position).getCreate_at().substring(0, 10);
            SimpleDateFormat isoFormat = (SimpleDateFormat) DateFormat.getDateInstance();
            isoFormat.applyPattern("yyyy-MM-dd");
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日");
            getToolBar().setData(displayFormat.format(isoFormat.parse(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getToolBar().setTitle(this.storys.getArticle_list().get(position).getTitle());
        getToolBar().setRightButtonRes(R.drawable.file_story_edit);
        getToolBar().setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Opens the editor in update mode with whatever storyDetail holds at click time.
              Intent intent = new Intent(StoryDetailActivity.this, WriteStoryActivity.class);
                intent.putExtra("extra_type",WriteStoryActivity.TYPE_UPDATE);
                intent.putExtra("extra_story_detail",storyDetail);
                startActivity(intent);
            }
        });
    }

    private void loadStory() {
        // Both callbacks call hideLoading, so the indicator is cleared on success and on failure.
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.STORY_DETAIL(storys.getArchive_id(), storys.getArticle_list().get(position).getArticle_id()), null, StoryDetail.class, new HttpDataHelper.OnAutoRequestListener<StoryDetail>() {
            @Override
            public void onRequestSuccess(StoryDetail obj, Response response) {
                hideLoading();
                storyDetail = obj;
                tvContent.setText(obj.getDetail().getBody());
                // The shared flag chooses the share button's label: the already-shared text or the
                // share prompt.
                if (obj.getDetail().getShared()){
                    tvShared.setText("已分享");
                }else {
                    tvShared.setText("分享到旧事展馆");
                }
                // A null or empty image URL hides the image view. Otherwise the image is loaded
                // and scaled to the view's current width.
                if(TextUtils.isEmpty(obj.getDetail().getImg_url())){
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                    ImageUtil.getInstance().scalingImage(img,img.getWidth(), Uri.parse(obj.getDetail().getImg_url()));
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                // Shows the server's description of the failure.
                ToastUtils.show(StoryDetailActivity.this,response.getDesc());
            }
        });
    }

    @Override
    public StoryBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick(R.id.llShared)
    void shared() {
        // Clicks before the first successful fetch do nothing.
        if (storyDetail == null) {
            return;
        }
        // Already shared: sends a PUT with shared=false, resending the current title, body, id and
        // image URL, with an empty string when there is no image.
        if (storyDetail.getDetail().getShared()){
            HashMap<String,String> params = new HashMap<>();
            params.put("shared","false");
            params.put("title",storyDetail.getDetail().getTitle());
            params.put("body",storyDetail.getDetail().getBody());
            params.put("article_id",storyDetail.getArticle_id());
            if(TextUtils.isEmpty(storyDetail.getDetail().getImg_url())){
                params.put("img_url","");
            }else {
                params.put("img_url",storyDetail.getDetail().getImg_url());
            }
            HttpDataHelper.requsetRawPut(URLConfig.STORY_UPDATE(storyDetail.getArchive_id(), storyDetail.getArticle_id()), params, new HttpDataHelper.OnRequestListener() {
                @Override
                public void onRequestFinish(Response response) {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(),response.getDesc());
                    // Only on success are the local flag and label flipped back.
                    // ArchiveList.Newsfeeds and StoryList events are then posted to EventBus
                    // subscribers.
                    if (response.isSuccessful()){
                        storyDetail.getDetail().setShared(false);
                        tvShared.setText("分享到旧事展馆");
                        EventBus.getDefault().post(new ArchiveList.Newsfeeds());
                        EventBus.getDefault().post(new StoryList());
                    }
                }
            });
        }else {
            // Not yet shared: hands off to SetTitleActivity in update mode with extra_shared set
            // to true.
            Intent intent = new Intent(this, SetTitleActivity.class);
            intent.putExtra("extra_type", SetTitleActivity.TYPE_UPDATE);
            String tempStr = storyDetail.getDetail().getImg_url();
            if (!TextUtils.isEmpty(tempStr)) {
                // The key is the URL's last path segment, for example "x/y/pic.jpg" gives
                // "pic.jpg". It is omitted when there is no image.
                tempStr = tempStr.substring(tempStr.lastIndexOf("/")+1);
                intent.putExtra("extra_key", tempStr);
            }
            intent.putExtra("extra_shared", true);
            intent.putExtra("extra_body", storyDetail.getDetail().getBody());
            intent.putExtra("extra_story_detail",storyDetail);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ivPrevious)
    void previous() {
        // At the first article, position stays 0 and only a toast is shown.
        if (position <= 0) {
            ToastUtils.show(MyApplication.getInstance(), "已经是第一篇");
        } else {
            position--;
            initToolBar();
            loadStory();
        }
    }

    @OnClick(R.id.ivNext)
    void next() {
        // The last valid index is size - 1. With 3 articles and position 2, only a toast is shown
        // and position is unchanged.
        if (position >= storys.getArticle_list().size() - 1) {
            ToastUtils.show(MyApplication.getInstance(), "已经是后一篇");
        } else {
            position++;
            initToolBar();
            loadStory();
        }
    }
}
