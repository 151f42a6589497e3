/*
 * Screen where the user picks the title of an article and submits it, either creating a new one
 * under an archive or updating an existing story. onCreate reads the mode, the archive or story
 * detail, the image key, the body and the shared flag from the intent. onClick switches between
 * the default title (the archive name or the story's current title, shown in tvStoryTitle) and a
 * custom typed title. upload builds the form fields and passes them to createArticle (POST) or
 * updateArticle (PUT). A successful response closes the create-story flow through MyApplication
 * and posts list events on EventBus.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.StoryDetail;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetTitleActivity extends ToolbarActivity<CommonToolBar> {

    @BindView(R.id.ivDefaultTitle)
    ImageView ivDefaultTitle;
    @BindView(R.id.ivCustomTitle)
    ImageView ivCustomTitle;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.tvStoryTitle)
    TextView tvStoryTitle;
    /**
     * Read from "extra_type" and defaulting to TYPE_CREATE. It decides whether privateFile or
     * storyDetail gets loaded, so only the one matching the mode is set.
     */
    private int curType = 0;
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_UPDATE = 1;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_PRIVATE_FILE = "extra_private_file";
    public static final String EXTRA_STORY_DETAIL = "extra_story_detail";

    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_BODY = "extra_body";
    public static final String EXTRA_SHARED = "extra_shared";
    /**
     * Starts true, so the text in tvStoryTitle is submitted unless the custom option is picked.
     */
    boolean isDefaultTitle = true;

    private Archive privateFile;
    private StoryDetail storyDetail;

    /**
     * Image key sent as "img_url". After onCreate it is never null: a missing or empty extra
     * becomes "".
     */
    private String phototKey;
    private String body;
    private boolean isShared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_title);
        getToolBar().setTitle("设置文章标题");
        getToolBar().setShowRightVisibility(View.GONE);

        // These string literals are the same values as the EXTRA_* constants above, so callers may
        // use either.
        curType = getIntent().getIntExtra("extra_type", TYPE_CREATE);
        if(curType == TYPE_CREATE){
            // Create mode expects an Archive in "extra_private_file". Its name becomes both the
            // toolbar title and the default article title.
            privateFile = (Archive) getIntent().getSerializableExtra("extra_private_file");
            getToolBar().setTitle(privateFile.getName());
            tvStoryTitle.setText(privateFile.getName());

        }else if(curType == TYPE_UPDATE){
            // Update mode expects a StoryDetail. The story's current title is shown and used as
            // the default.
            storyDetail = (StoryDetail) getIntent().getSerializableExtra("extra_story_detail");
            getToolBar().setTitle(storyDetail.getDetail().getTitle());
            tvStoryTitle.setText(storyDetail.getDetail().getTitle());
        }
        phototKey = getIntent().getStringExtra("extra_key");
        if(TextUtils.isEmpty(phototKey)){
            phototKey = "";
        }
        // The body is passed through unchanged and may be null if the extra is missing.
        body =   getIntent().getStringExtra("extra_body");
        isShared =  getIntent().getBooleanExtra("extra_shared", false);

    }

    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    @OnClick({R.id.ivDefaultTitle, R.id.ivCustomTitle})
    public void onClick(View view) {
        // Both icons are reset to the unselected image before the tapped one is highlighted, so
        // the two buttons act as a single choice.
        ivDefaultTitle.setImageResource(R.drawable.file_not_share);
        ivCustomTitle.setImageResource(R.drawable.file_not_share);
        switch (view.getId()) {
            case R.id.ivDefaultTitle : {
                isDefaultTitle = true;
                // Hiding the field does not clear it, so switching back to custom shows the
                // earlier text.
                etTitle.setVisibility(View.GONE);
                ivDefaultTitle.setImageResource(R.drawable.file_share_select);
                break;
            }

            case R.id.ivCustomTitle : {
                isDefaultTitle = false;
                etTitle.setVisibility(View.VISIBLE);
                ivCustomTitle.setImageResource(R.drawable.file_share_select);
                break;
            }
        }

    }
    /**
     * Shows loading, collects the title from whichever source is selected, and adds body, image
     * key and shared. For example, with shared true the form gets shared="true", because the
     * boolean is joined to an empty string.
     */
    @OnClick(R.id.btnSure)void upload(){
        showLoading();

        HashMap<String, String> paramas = new HashMap<>();
        if(isDefaultTitle){
            paramas.put("title",  tvStoryTitle.getText().toString());
        }else{
            paramas.put("title",  etTitle.getText().toString());
        }

        paramas.put("body",  body);
        paramas.put("img_url",  phototKey);
        paramas.put("shared",  isShared + "");

        switch (curType){
            case TYPE_CREATE: createArticle(paramas); break;
            case TYPE_UPDATE:
                // Update also sends article_id in the form, in addition to the archive and article
                // ids in the URL.
                paramas.put("article_id", storyDetail.getArticle_id());
                updateArticle(paramas);
                break;
        }
    }

    private void createArticle(HashMap<String, String> paramas){
        // Posts to the archive's article URL built from privateFile's archive id. This is valid
        // only in create mode, where privateFile was loaded.
        HttpDataHelper.requsetRawPost(URLConfig.createArticle(privateFile.getArchive_id()), paramas, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                // The server's description is shown on success and on failure alike; only success
                // closes the flow and posts events.
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if(response.isSuccessful()){
                    MyApplication.getInstance().finishCreateStoryActivity();
                    // Posting new ArchiveList.Newsfeeds and StoryList objects lets any EventBus
                    // subscriber of those types react to the change.
                    EventBus.getDefault().post(new ArchiveList.Newsfeeds());
                    EventBus.getDefault().post(new StoryList());
                }
            }
        });
    }

    private void updateArticle(HashMap<String, String> paramas){
        // Uses PUT with both the archive id and the article id from storyDetail, so it depends on
        // update mode having loaded it.
        HttpDataHelper.requsetRawPut(URLConfig.STORY_UPDATE(storyDetail.getArchive_id(), storyDetail.getArticle_id()), paramas, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if(response.isSuccessful()){
                    MyApplication.getInstance().finishCreateStoryActivity();
                    EventBus.getDefault().post(new ArchiveList.Newsfeeds());
                    EventBus.getDefault().post(new StoryList());
                }
            }
        });
    }
}
