/*
 * Screen for writing a story of an archive, or editing one of its existing stories: a text body
 * with an alignment, one of eight skins and at most one picture. initExtra builds the StoryList
 * and Archive it works on from the intent. It then fills the editor from the per-archive draft in
 * SharedPreferences (create mode), from the chosen article (update mode), or from a server draft
 * fetched asynchronously (draft mode, which then behaves as create). Outside update mode, edits
 * and picture changes are written back to that local draft through saveStory, and clear wipes it.
 * The right toolbar action either opens PreviewActivity for a shared archive, or posts a new
 * article or puts the edited one and then posts refresh events on EventBus; picture changes and
 * tag lists also arrive through EventBus subscriptions registered in onCreate.
 */
package com.obravia.exmuseum.controller.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.dialog.XCommonDialog;
import com.obravia.exmuseum.controller.fragment.TagModel;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.EventImage;
import com.obravia.exmuseum.model.StoryDetail;
import com.obravia.exmuseum.model.StoryList;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.result.Draft;
import com.obravia.exmuseum.model.result.DraftDetail;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.util.UploadTimeUtils;
import com.obravia.exmuseum.widget.SkinLinearLayout;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The toolbar type parameter is what getToolBar returns, taken from the view that bindToolbar
 * looks up.
 */
public class WriteStoryActivity extends BaseUploadImageTitleActivity<NewCommonToolBar> {

    /**
     * Intent keys read in initExtra and handed on again by startPreviewActivity, next to
     * unprefixed keys such as extra_text and extra_skin.
     */
    public static final String EXTRA_STORY_DETAIL = "extra_story_detail";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_STORY_LIST = "extra_story_list";
    public static final String EXTRA_UPDATE_POSITION = "extra_update_position";
    public static final String EXTRA_PRIVATE_FILE = "extra_private_file";

    /**
     * Values of EXTRA_TYPE; TYPE_DRAFT is only an entry mode and is replaced by TYPE_CREATE as
     * soon as loadDraft has been started.
     */
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_DRAFT = 2;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivSelect)
    SimpleDraweeView ivSelect;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivAlign)
    ImageView ivAlign;
    /**
     * Starts out as the first skin card, so the first selectSkin call hides that card's child
     * before showing the new one.
     */
    @BindView(R.id.cvSkin1)
    ViewGroup lastSkinView;
    @BindView(R.id.skinLinearLayout)
    SkinLinearLayout skinLinearLayout;
    @BindView(R.id.llBottomParent)
    LinearLayout llBottomParent;
    @BindView(R.id.bgMatte)
    View bgMatte;
    @BindView(R.id.flSkin)
    FrameLayout flSkin;
    @BindView(R.id.tvTag)
    TextView tvTag;
    /**
     * Decides whether saveStory and clear touch the local draft (not in TYPE_UPDATE) and whether
     * next creates or updates an article.
     */
    private int curType = TYPE_CREATE;
    /**
     * Local URI of the picture chosen in this session or restored from the draft path; it pairs
     * with photoKey, the key returned by the upload.
     */
    private Uri photoFile;
    private StoryList storyList;
    private Archive privateFile;
    /**
     * Stays -1 outside update mode; openPhoneSelect relies on that to skip looking up an existing
     * article image.
     */
    private int updatePosition = -1;
    /**
     * Set once the picture is removed through an EventImage; it is only forwarded to
     * PreviewActivity.
     */
    private boolean clearImg = false;
    private String curAlign = APPConstant.ALIGN_LEFT;
    /**
     * Counts up on every align tap and is only used modulo the length of ALIGN_ARRAY.
     */
    private int indexAlign = 0;
    private String curSkin = APPConstant.SKIN_LIST[0];
    private UploadManager uploadManager;
    private String photoKey;
    /**
     * True after the picture was removed and until a new one arrives; it makes updateArticle send
     * an empty img_url and stops openPhoneSelect from showing the article's old image.
     */
    private boolean isDeleteImage = false;
    private ArrayList<UserTag> tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_story);
        // initExtra must come before loadTag, which reads the archive id from the storyList that
        // initExtra sets up.
        initExtra();
        initToolBar();
        loadTag();
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)
                .build();
        uploadManager = new UploadManager(config);

        // The listener is attached only after initExtra has filled etContent, so restoring a draft
        // or an article body does not write itself back as a draft (a server draft's body, filled
        // when it arrives, does). After that, every edit saves the draft at once.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveStory();
            }
        });

        // Registered here and unregistered in onDestroy, so selectImage and updateTag receive
        // posted events while the screen exists.
        EventBus.getDefault().register(this);
    }

    private void initExtra() {
        // A missing type falls back to create mode.
        curType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CREATE);
        privateFile = (Archive) getIntent().getSerializableExtra(EXTRA_PRIVATE_FILE);
        storyList = (StoryList) getIntent().getSerializableExtra(EXTRA_STORY_LIST);
        // StoryDetailActivity hands on only its story, under EXTRA_STORY_DETAIL, and DraftListActivity
        // only the archive id, under extra_archive_id.
        StoryDetail detail = (StoryDetail) getIntent().getSerializableExtra(EXTRA_STORY_DETAIL);
        String archiveId = detail != null ? detail.getArchive_id() : getIntent().getStringExtra("extra_archive_id");
        // Only when no StoryList was passed is a minimal one built around the archive id:
        // privateFile is replaced by a new Archive holding just that id, and with a StoryDetail
        // the single article carries its id, body and image, so update mode finds it at position
        // 0.
        if (storyList == null && archiveId != null) {
            privateFile = new Archive();
            privateFile.setArchive_id(archiveId);
            storyList = new StoryList();
            storyList.setArchive(new StoryList.ArchiveBean());
            // The id arrives as a string but StoryList keeps it as an int; a non-numeric id makes
            // parseInt throw NumberFormatException.
            storyList.getArchive().setArchive_id(Integer.parseInt(archiveId));
            if (detail != null) {
                StoryList.ArticleListBean story = new StoryList.ArticleListBean();
                story.setArticle_id(detail.getArticle_id());
                story.setBody(detail.getDetail().getBody());
                story.setImg_url(detail.getDetail().getImg_url());
                storyList.setArticle_list(new ArrayList<>(java.util.Collections.singletonList(story)));
            }
        }

        // Needs storyList to be set, so it runs only after the fallback above.
        updateShare();
        switch (curType) {
            case TYPE_CREATE:
                // Text, local image path and upload key are stored under three keys derived from
                // the archive id, and each reads as an empty string when no draft exists.
                etContent.setText(SPUtil.getSP().getString(SPUtil.getStoryTextKey(privateFile.getArchive_id()), ""));
                etContent.setSelection(etContent.getText().toString().length());
                String uriPath = SPUtil.getSP().getString(SPUtil.getStoryUriKey(privateFile.getArchive_id()), "");
                if (!TextUtils.isEmpty(uriPath)) {
                    File file = new File(uriPath);
                    photoFile = Uri.fromFile(file);
                    if (photoFile != null) {
                        ivSelect.setImageURI(photoFile);
                    }
                }
                photoKey = SPUtil.getSP().getString(SPUtil.getStoryImgKey(privateFile.getArchive_id()), "");
                // The archive's skin name is mapped to an index and then to the matching card
                // view, and selectSkin is called as if that card had been tapped.
                View view = findViewById(APPConstant.skinViewID[APPConstant.getSkinIndex(privateFile.getSkin())]);
                selectSkin(view);
                break;
            case TYPE_UPDATE:
                updatePosition = getIntent().getIntExtra(EXTRA_UPDATE_POSITION, 0);
                // Clamps the requested position into the list: with three articles, 5 becomes 2
                // and -1 becomes 0.
                if (updatePosition < 0) {
                    updatePosition = 0;
                }
                if (updatePosition >= storyList.getArticle_list().size()) {
                    updatePosition = storyList.getArticle_list().size() - 1;
                }
                StoryList.ArticleListBean articleListBean = storyList.getArticle_list().get(updatePosition);
                etContent.setText(articleListBean.getBody());
                etContent.setSelection(etContent.getText().length());
                if (!TextUtils.isEmpty(articleListBean.getImg_url())) {
                    ivSelect.setImageURI(Uri.parse(articleListBean.getImg_url()));
                }
                // Update mode takes the skin from the StoryList's archive rather than from
                // privateFile.
                View v = findViewById(APPConstant.skinViewID[APPConstant.getSkinIndex(storyList.getArchive().getSkin())]);
                selectSkin(v);
                break;
            case TYPE_DRAFT:
                // No skin card is selected in this mode, so curSkin keeps its initial first entry.
                loadDraft(getIntent().getStringExtra("extra_draft_id"));
                // From here on the draft is published as a new story of the archive.
                curType = TYPE_CREATE;
                break;
        }
        // Alignment is applied in every mode; a value missing from ALIGN_ARRAY gives -1, which max
        // turns into 0, and leaves gravity and icon unchanged.
        curAlign = storyList.getArchive().getAlign();
        indexAlign = Math.max(0, java.util.Arrays.asList(APPConstant.ALIGN_ARRAY).indexOf(curAlign));
        if (APPConstant.ALIGN_LEFT.equals(storyList.getArchive().getAlign())) {
            ivAlign.setImageResource(R.drawable.file_story_margin_left);
            etContent.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (APPConstant.ALIGN_CENTER.equals(curAlign)) {
            etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            ivAlign.setImageResource(R.drawable.file_story_margin_middle);
        } else if (APPConstant.ALIGN_RIGHT.equals(curAlign)) {
            etContent.setGravity(Gravity.RIGHT | Gravity.TOP);
            ivAlign.setImageResource(R.drawable.file_story_margin_right);
        }

    }

    private void initToolBar() {
        getToolBar()
                .setTitle("写故事")
                .setLeftText("取消")
                .setRightText("下一步")
                .setOnRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text blocks the next step with a prompt to enter content.
                        if (TextUtils.isEmpty(etContent.getText().toString())) {
                            ToastUtils.show(MyApplication.getInstance(), "请输入文字内容");
                            return;
                        }
                        next();
                    }
                })
                .setOnLeftTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        // With nothing typed there is nothing to keep, so the screen closes
                        // directly; otherwise the save dialog decides whether the draft survives.
                        if (TextUtils.isEmpty(etContent.getText().toString())) {
                            finish();
                        } else {
                            showSaveDialog();
                        }
                    }
                });
    }

    private void next() {
        // A shared archive goes through PreviewActivity instead of a direct request. For a private
        // one UploadTimeUtils can refuse, and then the draft is kept because clear is not reached.
        if (storyList.getArchive().isShared()) {
            startPreviewActivity();
        } else {
            if (!UploadTimeUtils.isCanUpload()) {
                return;
            }
            switch (curType) {
                case TYPE_CREATE:
                    createArticle();
                    break;
                default:
                    updateArticle();
                    break;
            }
        }
        // Runs right after the preview is opened or the request is sent, not after it succeeds; in
        // update mode it does nothing.
        clear();
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick(R.id.ivShare)
    void shareOnClick() {
        changeShared();
    }

    /**
     * The icon mirrors the archive's shared flag; changeShared calls this again after the server
     * confirms a change.
     */
    private void updateShare() {
        if (storyList.getArchive().isShared()) {
            ivShare.setImageResource(R.drawable.goods_state_open);
        } else {
            ivShare.setImageResource(R.drawable.goods_state_private);
        }
    }

    @OnClick(R.id.ivSelect)
    void openPhoneSelect() {
        // Three cases: a picture uploaded or restored in this session is shown full size;
        // otherwise, in update mode, the article's existing image is shown unless it was removed;
        // in every other case a new picture is picked and uploaded without cropping.
        if (!TextUtils.isEmpty(photoKey) && photoFile != null) {
            UploadImageDetailActivity.open(this, photoFile);
        } else {
            boolean isExist = false;
            if (!isDeleteImage && updatePosition >= 0 && !TextUtils.isEmpty(storyList.getArticle_list().get(updatePosition).getImg_url())) {
                isExist = true;
                UploadImageDetailActivity.open(this, Uri.parse(storyList.getArticle_list().get(updatePosition).getImg_url()));
            }
            if (!isExist) {
                uploadImageNoCrop(new OnUploadFinish() {
                    @Override
                    public void onUpload(boolean isSuccess, String key, File file) {
                        // A successful upload replaces the shown image and is saved to the draft
                        // right away.
                        if (!isSuccess) {
                            return;
                        }
                        photoKey = key;
                        isDeleteImage = false;
                        photoFile = Uri.fromFile(file);
                        ivSelect.setImageURI(photoFile);
                        ivSelect.setBackgroundResource(0);
                        saveStory();
                    }
                });
            }
        }
    }

    @Subscribe
    public void selectImage(EventImage eventImage) {
        // The fields are first taken from the event; an event with both key and URI replaces the
        // picture, and anything else counts as a removal and resets both to null.
        photoFile = eventImage.getUri();
        photoKey = eventImage.getImageKey();
        if (!TextUtils.isEmpty(eventImage.getImageKey()) && eventImage.getUri() != null) {
            ivSelect.setImageURI(photoFile);
            isDeleteImage = false;
        } else {
            ivSelect.setBackgroundResource(R.drawable.file_edit_pic);
            ivSelect.setImageURI("");
            isDeleteImage = true;
            photoFile = null;
            photoKey = null;
            clearImg = true;
        }
        saveStory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the picture read permission; when granted, the picture flow is
            // retried from the start.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoneSelect();
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "请允许读取图片权限");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            data.getStringArrayListExtra("select_result");
        }
    }

    private void updateArticle() {
        HashMap<String, String> map = new HashMap<>();
        map.put("body", etContent.getText().toString());
        // A removed picture is sent as an empty img_url; otherwise photoKey is sent, which stays
        // null unless a new picture arrived in this screen.
        if (isDeleteImage) {
            map.put("img_url", "");
        } else {
            map.put("img_url", photoKey);
        }
        // Direct create and update are only reached for private archives, so shared is sent as
        // false.
        map.put("shared", "false");
        map.put("align", curAlign);
        map.put("skin", curSkin);

        showLoading();
        // The article id comes from updatePosition, which initExtra clamped into the list.
        HttpDataHelper.requsetRawPut(URLConfig.STORY_UPDATE("" + storyList.getArchive().getArchive_id(), storyList.getArticle_list().get(updatePosition).getArticle_id()), map, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    // On success finishCreateStoryActivity is called and freshly constructed
                    // NewsfeedsBean, StoryList and Archive objects are posted to their
                    // subscribers.
                    MyApplication.getInstance().finishCreateStoryActivity();
                    EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                    EventBus.getDefault().post(new StoryList());
                    EventBus.getDefault().post(new Archive());
                }
            }
        });
    }

    private void createArticle() {
        HashMap<String, String> map = new HashMap<>();
        map.put("body", etContent.getText().toString());
        // img_url is left out only when photoKey is null; a draft restored from preferences yields
        // an empty string, which is sent.
        if (photoKey != null) {
            map.put("img_url", photoKey);
        }
        map.put("shared", "false");
        map.put("align", curAlign);
        map.put("skin", curSkin);
        showLoading();
        HttpDataHelper.requsetRawPost(URLConfig.createArticle("" + storyList.getArchive().getArchive_id()), map, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    // This clears the entry stored under the bare archive id, not the three draft
                    // keys; those are reset by clear in next.
                    SPUtil.getEditor().putString(privateFile.getArchive_id(), "").commit();
                    MyApplication.getInstance().finishCreateStoryActivity();
                    EventBus.getDefault().post(new ArchiveList.NewsfeedsBean());
                    EventBus.getDefault().post(new StoryList());
                    EventBus.getDefault().post(new Archive());
                }
            }
        });
    }

    /**
     * Hands the whole editor state over; the image URI and key travel only when a local picture
     * exists.
     */
    private void startPreviewActivity() {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra(EXTRA_STORY_LIST, storyList);
        intent.putExtra(EXTRA_PRIVATE_FILE, privateFile);
        intent.putExtra("extra_text", etContent.getText().toString());
        intent.putExtra("extra_is_shared", storyList.getArchive().isShared());
        intent.putExtra(EXTRA_UPDATE_POSITION, updatePosition);
        intent.putExtra(EXTRA_TYPE, curType);
        intent.putExtra("extra_skin", curSkin);
        intent.putExtra("extra_align", curAlign);
        intent.putExtra("extra_clear_img", clearImg);
        if (photoFile != null) {
            intent.putExtra("extra_image_local_uri", photoFile);
            intent.putExtra("extra_image_photoKey", photoKey);

        }
        startActivity(intent);
    }

    private void changeShared() {
        // Both directions ask for confirmation first; the local flag and icon change only after
        // the server reports success, and then a StoryList is posted.
        if (storyList.getArchive().isShared()) {
            new CommonDialog(this)
                    .setDialogTitle(getString(R.string.set_private_title))
                    .setContent(getString(R.string.set_private_content))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            // Making the archive private is a DELETE on the share endpoint, while
                            // sharing it is a POST.
                            HttpDataHelper.requsetRawDelete(URLConfig.cancelShareFile("" + storyList.getArchive().getArchive_id()), null, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    hideLoading();
                                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                                    if (response.isSuccessful()) {
                                        storyList.getArchive().setShared(false);
                                        updateShare();
                                        //EventBus发送消息
                                        EventBus.getDefault().post(new StoryList());
                                    }
                                }
                            });
                        }
                    }).show();
        } else {
            new CommonDialog(this)
                    .setDialogTitle(getString(R.string.set_publick_title))
                    .setContent(getString(R.string.set_publick_content))
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            HttpDataHelper.requsetPost(URLConfig.shareFile("" + storyList.getArchive().getArchive_id()), null, new HttpDataHelper.OnRequestListener() {
                                @Override
                                public void onRequestFinish(Response response) {
                                    hideLoading();
                                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                                    if (response.isSuccessful()) {
                                        storyList.getArchive().setShared(true);
                                        updateShare();
                                        //EventBus发送消息
                                        EventBus.getDefault().post(new StoryList());
                                    }
                                }
                            });
                        }
                    }).show();

        }
    }

    private void saveStory() {
        // Update mode keeps no draft. The image path is cleared when there is no local file. The
        // upload key is written every time, so after a removal the draft holds the null key.
        if (curType == TYPE_UPDATE) {
            return;
        }
        // Each put is committed on its own, and commit writes to storage synchronously.
        SPUtil.getEditor().putString(SPUtil.getStoryTextKey(privateFile.getArchive_id()), etContent.getText().toString()).commit();
        SPUtil.getEditor().putString(SPUtil.getStoryUriKey(privateFile.getArchive_id()), photoFile != null ? photoFile.getPath() : "").commit();
        SPUtil.getEditor().putString(SPUtil.getStoryImgKey(privateFile.getArchive_id()), photoKey).commit();
    }

    private void clear() {
        // Update mode never writes a draft, so there is nothing to clear; otherwise the three keys
        // become empty strings, which initExtra reads as no draft.
        if (curType == TYPE_UPDATE) {
            return;
        }
        SPUtil.getEditor().putString(SPUtil.getStoryTextKey(privateFile.getArchive_id()), "").commit();
        SPUtil.getEditor().putString(SPUtil.getStoryUriKey(privateFile.getArchive_id()), "").commit();
        SPUtil.getEditor().putString(SPUtil.getStoryImgKey(privateFile.getArchive_id()), "").commit();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened explicitly.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void loadTag() {
        // Only the number of tags is shown; a failed request leaves the label as it was.
        HttpDataHelper.autoRequsetGet(URLConfig.loadTag("" + storyList.getArchive().getArchive_id()), null, TagModel.class, new HttpDataHelper.OnAutoRequestListener<TagModel>() {
            @Override
            public void onRequestSuccess(TagModel model, Response response) {
                // Zero tags shows an add-tag prompt, otherwise the count followed by the word for
                // tags.
                if (model.getTag_list().size() == 0) {
                    tvTag.setText("添加标签");
                } else {
                    tvTag.setText(model.getTag_list().size() + "个标签");
                }
            }

            @Override
            public void onRequestFailure(Response response) {

            }
        });
    }

    /**
     * Fills the text and the picture from the server draft. The picture is already uploaded, so
     * its key is the upload key that publishing sends.
     */
    private void loadDraft(String draftId) {
        HttpDataHelper.autoRequsetGet(URLConfig.draftDetail(draftId), null, DraftDetail.class, new HttpDataHelper.OnAutoRequestListener<DraftDetail>() {
            @Override
            public void onRequestSuccess(DraftDetail model, Response response) {
                Draft draft = model.getDetail();
                // A response without detail leaves the editor empty.
                if (draft == null) {
                    return;
                }
                etContent.setText(draft.getBody());
                etContent.setSelection(etContent.getText().length());
                if (!TextUtils.isEmpty(draft.getImg_url())) {
                    ivSelect.setImageURI(Uri.parse(draft.getImg_url()));
                }
                // Only the key is kept and photoFile stays null, so tapping the picture starts a
                // new upload rather than showing this one.
                photoKey = draft.getImg_url_key();
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    public void showSkin() {
        // The panel starts its own height below its place and slides up over 200 ms while the
        // matte behind it appears.
        flSkin.setTranslationY(flSkin.getHeight());
        flSkin.setVisibility(View.VISIBLE);
        bgMatte.setVisibility(View.VISIBLE);
        flSkin.animate().translationY(0)
                .setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void hideSkin() {
        // Slides the panel down by its height; panel and matte are hidden only when the animation
        // ends.
        flSkin.animate().translationY(flSkin.getHeight())
                .setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flSkin.setVisibility(View.GONE);
                bgMatte.setVisibility(View.GONE);
                // The listener is removed so the next animation on the panel, such as the
                // slide-in, does not hide it again when it ends.
                flSkin.animate().setListener(null);
            }
        }).start();
    }

    @OnClick(R.id.flSkin)
    void popSkinWindow() {
        // The matte's visibility tells whether the panel is open.
        if (!bgMatte.isShown()) {
            showSkin();
        } else {
            hideSkin();
        }
    }

    @OnClick(R.id.bgMatte)
    void bgClick() {
        hideSkin();
    }

    @OnClick(R.id.ivAlign)
    void change() {
        // If ALIGN_ARRAY had three entries, index 2 would become 3 and 3 % 3 would pick entry 0
        // again.
        indexAlign = indexAlign + 1;
        curAlign = APPConstant.ALIGN_ARRAY[indexAlign % APPConstant.ALIGN_ARRAY.length];
        if (APPConstant.ALIGN_LEFT.equals(curAlign)) {
            ivAlign.setImageResource(R.drawable.file_story_margin_left);
            etContent.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (APPConstant.ALIGN_CENTER.equals(curAlign)) {
            etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            ivAlign.setImageResource(R.drawable.file_story_margin_middle);
        } else if (APPConstant.ALIGN_RIGHT.equals(curAlign)) {
            etContent.setGravity(Gravity.RIGHT | Gravity.TOP);
            ivAlign.setImageResource(R.drawable.file_story_margin_right);
        }
    }

    @OnClick({R.id.cvSkin1, R.id.cvSkin2, R.id.cvSkin3, R.id.cvSkin4, R.id.cvSkin5, R.id.cvSkin6, R.id.cvSkin7, R.id.cvSkin8})
    void selectSkin(View view) {
        // Each of the eight cards maps to the SKIN_LIST entry at the same position; any other view
        // leaves curSkin unchanged but is still marked.
        switch (view.getId()) {
            case R.id.cvSkin1:
                curSkin = APPConstant.SKIN_LIST[0];
                break;
            case R.id.cvSkin2:
                curSkin = APPConstant.SKIN_LIST[1];
                break;
            case R.id.cvSkin3:
                curSkin = APPConstant.SKIN_LIST[2];
                break;
            case R.id.cvSkin4:
                curSkin = APPConstant.SKIN_LIST[3];
                break;
            case R.id.cvSkin5:
                curSkin = APPConstant.SKIN_LIST[4];
                break;
            case R.id.cvSkin6:
                curSkin = APPConstant.SKIN_LIST[5];
                break;
            case R.id.cvSkin7:
                curSkin = APPConstant.SKIN_LIST[6];
                break;
            case R.id.cvSkin8:
                curSkin = APPConstant.SKIN_LIST[7];
                break;
        }
        if (lastSkinView != null) {
            // The child at index 2 is hidden on the previous card and shown on this one, so every
            // card must be a ViewGroup with at least three children.
            lastSkinView.getChildAt(2).setVisibility(View.GONE);
        }
        ViewGroup cardView = (ViewGroup) view;
        lastSkinView = cardView;
        cardView.getChildAt(2).setVisibility(View.VISIBLE);
        // Also closes the panel, which starts the slide-down animation even during initExtra.
        skinLinearLayout.setSkin(APPConstant.getSkinDetailBgRes(curSkin));
        hideSkin();
    }

    @OnClick(R.id.rlTag)
    void openTag() {
        Intent intent = new Intent(this, ArchiveTagActivity.class);
        // ArchiveTagActivity receives the archive id as a string.
        intent.putExtra("extra_id", "" + privateFile.getArchive_id());
        startActivity(intent);
    }

    @Subscribe
    public void updateTag(ArrayList<UserTag> list) {
        // Generic types are erased, so EventBus delivers any posted ArrayList here; the instanceof
        // test on the first element keeps only tag lists, and an empty list is ignored.
        if (list != null && list.size() != 0 && list.get(0) instanceof UserTag) {
            tags = list;
            tvTag.setText(list.size() + "个标签");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open skin panel, then acts like the cancel action except that the
        // keyboard is not hidden.
        if (flSkin.isShown()) {
            hideSkin();
        } else {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                super.onBackPressed();
            } else {
                showSaveDialog();
            }
        }
    }

    private void showSaveDialog() {
        new XCommonDialog(this)
                .setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveStory();
                        finish();
                    }
                })
                .setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        clear();
                    }
                }).show();
    }
}
