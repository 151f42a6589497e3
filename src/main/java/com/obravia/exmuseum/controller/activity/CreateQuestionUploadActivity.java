/*
 * Runs the screen where a user writes a question with a title, a description, optional tags, an
 * optional vote with two to six options, and an image. A draft saved as JSON in shared preferences
 * is restored after layout. Typing in the title sends a search request and shows matching
 * questions in a panel under it. Submitting checks the title and description, uploads the images
 * one at a time through getQiNiuToken, and then posts a CreateModel built by getCreateModel. Back
 * or cancel offers to save the draft or clear it. Tag picks come back through EventBus.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.SearchQuestionAdapter;
import com.obravia.exmuseum.controller.dialog.SaveMemoryDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.CreateModel;
import com.obravia.exmuseum.model.EventImage;
import com.obravia.exmuseum.model.SearchData;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.model.event.EventQaTag;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.util.UploadTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateQuestionUploadActivity extends BaseUploadImageActivity {

    @BindView(R.id.etQuestionTitle)
    EditText etQuestionTitle;

    @BindView(R.id.etDescribe)
    EditText etDescribe;

    @BindView(R.id.ivAddVote)
    ImageView ivAddVote;

    @BindView(R.id.llVote)
    LinearLayout llVote;

    @BindView(R.id.llOptionParent)
    LinearLayout llOptionParent;

    @BindView(R.id.llImage)
    LinearLayout llImage;

    @BindView(R.id.flTag)
    FlowLayout flTag;

    /**
     * Six hints, one per vote row by position, so their count also caps the number of options
     * addOption allows.
     */
    private String[] optionHint = {"选项一", "选项二", "选项三", "选项四", "选项五", "选项六"};

    private List<QaTag> selectTag = new ArrayList<>();
    /**
     * Holds the text of each vote row; each row's watcher writes into the slot at its own index.
     */
    private List<String> voteOptions = new ArrayList<>();
    private List<File> imageList = new ArrayList<>();

    /**
     * Upload keys that match imageList by position; uploadImage uses the size of this list as the
     * index of the next file to send.
     */
    private List<String> uploadImageKeyList = new ArrayList<>();
    /**
     * Width and height of each image tile in pixels; it stays 0 until the posted runnable in
     * onCreate resolves it.
     */
    private int imageSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_question_upload);

        // Runs after the first layout pass, so it comes after initData below; a stored draft
        // therefore overwrites the title and description set from the intent or preferences.
        llImage.post(new Runnable() {
            @Override
            public void run() {
                // Resolved here so the tiles built by updateImage get a real size rather than 0.
                imageSize = getResources().getDimensionPixelSize(R.dimen.w_80);
                updateImage();
                ((ViewGroup.MarginLayoutParams) llImage.getLayoutParams()).rightMargin = 0;
                resumeData();
            }
        });

        initData();

        updateTagView();

        // Hides the vote panel at start; resumeData runs later and shows it again if the draft
        // holds vote options.
        cancelVote();

        // Paired with the unregister in onDestroy; it lets updateQaTag receive tag selections.
        EventBus.getDefault().register(this);
    }

    private void resumeData() {
        // This key is written by showSaveDialog, and clearSP writes an empty string to it, which
        // returns here without restoring anything.
        String question = SPUtil.getSP().getString("key_question_object", "");
        if (TextUtils.isEmpty(question)) {
            return;
        }
        CreateModel createModel = JSONUtil.getObj(question, CreateModel.class);

        etQuestionTitle.setText(createModel.getTitle());
        etDescribe.setText(createModel.getContent());

        if (createModel.getSelectTag() != null && !createModel.getSelectTag().isEmpty()) {
            // Takes over the draft's list as the live selection, so later tag removals change that
            // list.
            selectTag = createModel.getSelectTag();
            updateTagView();
        }

        if (createModel.getVote_options() != null && !createModel.getVote_options().isEmpty()) {
            voteOptions = createModel.getVote_options();
            showVote();
        }

        // Restores the image only if the saved file path still exists on disk; otherwise the draft
        // comes back without an image.
        if (!TextUtils.isEmpty(createModel.getFilePath()) && new File(createModel.getFilePath()).exists()) {
            imageList.add(new File(createModel.getFilePath()));
            uploadImageKeyList.add(createModel.getImg_url());
            updateImage();
        }
    }

    @BindView(R.id.lvAnswer)
    ListView lvAnswer;
    @BindView(R.id.flQuestionSearch)
    FrameLayout flQuestionSearch;
    private SearchQuestionAdapter searchQuestionAdapter;

    private void initData() {
        // A question passed in the intent wins over the title stored under key_question_title.
        String question = getIntent().getStringExtra("extra_question");
        if (!TextUtils.isEmpty(question)) {
            etQuestionTitle.setText(question);
        } else {
            etQuestionTitle.setText(SPUtil.getSP().getString("key_question_title", ""));
        }
        // Moves the cursor to the end of the prefilled text.
        etQuestionTitle.setSelection(etQuestionTitle.getText().length());

        String des = SPUtil.getSP().getString("key_question_des", "");
        etDescribe.setText(des);
        etDescribe.setSelection(etDescribe.getText().length());

        searchQuestionAdapter = new SearchQuestionAdapter(this, new ArrayList<>());
        lvAnswer.setAdapter(searchQuestionAdapter);

        etQuestionTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the search still in flight, so an older query cannot fill the list after
                // a newer one has been typed.
                if (call != null) {
                    call.cancel();
                }
                // An empty title hides the suggestion panel and sends no request.
                if (TextUtils.isEmpty(s.toString())) {
                    flQuestionSearch.setVisibility(View.GONE);
                    return;
                }
                // Passes the current query to the adapter along with the results.
                searchQuestionAdapter.setTarget(s.toString());
                HashMap<String, String> param = new HashMap<>();
                param.put("key", s.toString());
                call = HttpDataHelper.autoRequsetGet(URLConfig.HOME_QUESTION_SEARCH, param, SearchData.class, new HttpDataHelper.OnAutoRequestListener<SearchData>() {
                    @Override
                    public void onRequestSuccess(SearchData data, Response response) {
                        // Clears the handle in both callbacks, so a non-null call always means a
                        // request is still pending.
                        call = null;
                        // Replaces the old results rather than adding to them, then lets
                        // checkIsShowTips decide whether the panel is shown.
                        searchQuestionAdapter.clear();
                        if (data.getSearch_list().size() > 0) {
                            searchQuestionAdapter.addData(data.getSearch_list());
                        }
                        checkIsShowTips();
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        call = null;
                    }
                });
            }
        });
        etQuestionTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tracks focus so the suggestions appear only while the user is in the title
                // field.
                titleInputFocus = hasFocus;
                checkIsShowTips();
            }
        });
        lvAnswer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch scroll on the suggestions hides the keyboard, which frees space to read
                // them.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard(etQuestionTitle);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Starts true because the title field is where the cursor begins.
     */
    private boolean titleInputFocus = true;

    /**
     * Shows the panel only when the title has focus and the adapter holds at least one result;
     * either condition failing hides it.
     */
    private void checkIsShowTips() {
        if (titleInputFocus && searchQuestionAdapter.getDatas().size() > 0) {
            flQuestionSearch.setVisibility(View.VISIBLE);
        } else {
            flQuestionSearch.setVisibility(View.GONE);
        }
    }

    private void showSaveDialog() {
        final CreateModel createModel = getCreateModel();
        // If both the title and the description are blank, the screen closes without asking, even
        // when tags, a vote or an image are set.
        if (TextUtils.isEmpty(createModel.getTitle()) && TextUtils.isEmpty(createModel.getContent())) {
            finish();
            return;
        }
        SaveMemoryDialog saveMemoryDialog = new SaveMemoryDialog(this);
        saveMemoryDialog.setOnSaveListener(new SaveMemoryDialog.OnSaveListener() {
            @Override
            public void onSave(boolean saveData) {
                if (saveData) {
                    // Rebuilds the model when the user answers, so edits made after the dialog
                    // opened are included.
                    CreateModel createModel = getCreateModel();

                    // Uses commit so the draft is written to disk before the question activities
                    // are finished.
                    SPUtil.getEditor().putString("key_question_object", JSONUtil.getGson().toJson(createModel)).commit();

                    MyApplication.getInstance().finishQuestionActivity();

                } else {
                    clearSP();

                    MyApplication.getInstance().finishQuestionActivity();
                }
            }
        }).show();

    }

    /**
     * The search request in flight for the title field, or null when none is pending.
     */
    private Call call;

    /**
     * These three base-class display hooks are all turned off for this screen.
     */
    @Override
    public boolean isFixBug5497() {
        return false;
    }

    @Override
    public boolean isImmersionStateMode() {
        return false;
    }

    @Override
    public boolean isFitStatusBar() {
        return false;
    }

    @OnClick(R.id.ivCancel)
    void cancel() {
        showSaveDialog();
    }

    @OnClick(R.id.tvUpload)
    void upload() {
        // Returns without any message when UploadTimeUtils does not allow an upload.
        if (!UploadTimeUtils.isCanUpload()) {
            return;
        }

        if (TextUtils.isEmpty(etQuestionTitle.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请输入 标题");
            return;
        }

        if (TextUtils.isEmpty(etDescribe.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请输入描述");
            return;
        }

        // The loading dialog stays up through the whole image chain and the post; each failure
        // path and the success path hides it.
        getLoadingDialog().setMessage("图片上传中");
        showLoading();

        uploadImage();
    }

    private void clearSP() {
        // Writes an empty string instead of removing the key; resumeData treats an empty string as
        // having no draft.
        SPUtil.getEditor().putString("key_question_object", "").commit();
    }

    // 处理投票选项
    @OnClick(R.id.ivAddVote)
    void showVote() {
        llVote.setVisibility(View.VISIBLE);

        ivAddVote.setVisibility(View.GONE);

        updateVoteOption();
    }

    @OnClick(R.id.tvCancelVote)
    void cancelVote() {
        // Only hides the panel and keeps voteOptions; getCreateModel reads llVote.isShown(), so
        // hidden options are not sent.
        llVote.setVisibility(View.GONE);
        ivAddVote.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.llOption)
    void addOption() {
        // For example, with six options already present the toast shows and nothing is added,
        // because optionHint has no seventh hint for a new row.
        if (voteOptions.size() >= optionHint.length) {
            ToastUtils.show(getApplicationContext(), "最多" + optionHint.length + "个选项");
            return;
        }
        voteOptions.add("");
        updateVoteOption();
    }

    private void updateTagView() {
        // Rebuilds every chip from selectTag, then appends the add chip at the end.
        flTag.removeAllViews();

        for (QaTag qaTag : selectTag) {
            View view = getLayoutInflater().inflate(R.layout.layout_tag_create_qa, flTag, false);
            TextView tvTagName = (TextView) view.findViewById(R.id.tvTagName);
            tvTagName.setText(qaTag.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < selectTag.size(); i++) {
                        // Matches by id rather than by object, then rebuilds the chips, which also
                        // refreshes every click handler.
                        if (selectTag.get(i).getId().equals(qaTag.getId())) {
                            selectTag.remove(i);
                            updateTagView();
                            break;
                        }
                    }
                }
            });
            flTag.addView(view);
        }

        View view = getLayoutInflater().inflate(R.layout.layout_tag_create_qa_add, flTag, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTag();
            }
        });
        flTag.addView(view);
    }

    void createTag() {
        Intent intent = new Intent(this, QaTagActivity.class);
        // Sends the ids of the current selection as a String array; a new selection arrives later
        // through updateQaTag when an EventQaTag is posted.
        String[] ids = new String[selectTag.size()];
        for (int i = 0 ; i< selectTag.size();i++) {
            ids[i] = selectTag.get(i).getId();
        }
        intent.putExtra("extra_tag", ids);
        startActivity(intent);
    }

    @Subscribe
    public void updateQaTag(EventQaTag qaTag) {
        // Replaces the whole selection with the event's list instead of merging it.
        selectTag = qaTag.getQaTagList();
        updateTagView();
    }

    private void updateVoteOption() {
        // Fewer than two entries resets the list to two empty ones, so a single option "a" becomes
        // two blank rows.
        if (voteOptions.size() < 2) {
            voteOptions.clear();
            voteOptions.add("");
            voteOptions.add("");
        }

        llOptionParent.removeAllViews();
        for (int i = 0; i < voteOptions.size(); i++) {
            String opt = voteOptions.get(i);
            // Each row keeps its own position; every removal rebuilds all rows, so these indexes
            // stay in step with voteOptions.
            final int index = i;
            View view = getLayoutInflater().inflate(R.layout.layout_create_qa_vote_option, llOptionParent, false);
            final EditText etOptionContext = (EditText) view.findViewById(R.id.etOptionContext);
            ImageView ivOptionClose = (ImageView) view.findViewById(R.id.ivOptionClose);
            etOptionContext.setHint(optionHint[i]);

            // The watcher is added before setText, so setting the stored text writes that same
            // value back into its slot.
            etOptionContext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    voteOptions.set(index, etOptionContext.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etOptionContext.setText(opt);
            ivOptionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two options is the minimum; closing a row at that count only shows a toast.
                    if (voteOptions.size() <= 2) {
                        ToastUtils.show(getApplicationContext(), "最少要有2个选项");
                        return;
                    }
                    voteOptions.remove(index);
                    updateVoteOption();
                }
            });
            llOptionParent.addView(view);
        }
    }

    //处理图片
    private void updateImage() {
        llImage.removeAllViews();
        // Any change to the image list drops all upload keys, because the keys are matched to
        // files by position.
        uploadImageKeyList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            File file = imageList.get(i);
            View view = getLayoutInflater().inflate(R.layout.layout_qa_image, llImage, false);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.imageView);
            final int index = i;
            ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            imageView.setImageURI(Uri.fromFile(file));
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the file by its captured position and rebuilds, so the positions of
                    // the remaining tiles are recomputed.
                    imageList.remove(index);
                    updateImage();
                }
            });

            imageView.getLayoutParams().height = imageSize;
            imageView.getLayoutParams().width = imageSize;

            llImage.addView(view);
        }

        // The add tile appears only when no image tile was built, so the picker can add one image
        // at a time.
        if (llImage.getChildCount() < 1) {
            View view = getLayoutInflater().inflate(R.layout.layout_qa_image_add, llImage, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.getLayoutParams().height = imageSize;
            imageView.getLayoutParams().width = imageSize;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectImageNoCrop(new OnSelectFinish() {
                        @Override
                        public void onSelected(boolean ok, File file) {
                            imageList.add(file);
                            updateImage();
                        }
                    });
                }
            });
            llImage.addView(view);
        }
    }

    private void uploadImage() {
        // The count of keys already uploaded is the position of the next file to send. For
        // example, with one image and no keys, image 0 is uploaded; on the next call there is one
        // key, 1 >= 1 holds, and updateQuestion runs.
        int index = uploadImageKeyList.size();
        if (index >= imageList.size()) {
            updateQuestion();
            return;
        }
        getQiNiuToken(imageList.get(index), new OnUploadFinish() {
            @Override
            public void onUpload(boolean ok, String key, File file) {
                if (ok) {
                    uploadImageKeyList.add(key);
                    uploadImage();
                } else {
                    hideLoading();
                    ToastUtils.show(getApplicationContext(), "图片上传失败");
                }
            }
        });
    }

    private void updateQuestion() {
        getLoadingDialog().setMessage("上传提问内容");

        CreateModel createModel = getCreateModel();
        // Posts the model for the current user; on failure the server's description is shown as
        // the toast.
        HttpDataHelper.autoRequsetRawObjPost(URLConfig.addQuestion(MyApplication.getUserId_2()), createModel, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(getApplicationContext(), response.getDesc());
            }

            @Override
            public void onRequestSuccess(HashMap data, Response response) {
                hideLoading();
                finish();
                ToastUtils.show(getApplicationContext(), "创建成功");

                // The draft is cleared only after a successful post, so a failed post keeps any
                // saved draft.
                clearSP();
            }
        });
    }

    private CreateModel getCreateModel() {
        CreateModel createModel = new CreateModel();
        createModel.setTitle(etQuestionTitle.getText().toString());
        createModel.setContent(etDescribe.getText().toString());
        if (selectTag != null && selectTag.size() > 0) {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < selectTag.size(); i++) {
                try {
                    // Tag ids that are not numbers are left out of labels but stay in selectTag
                    // for the draft. For example, ids "3" and "x" give labels [3].
                    int tagId = Integer.parseInt(selectTag.get(i).getId());
                    list.add(tagId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            createModel.setLabels(list);
            createModel.setSelectTag(selectTag);
        }

        // Whether a vote is sent depends on whether the vote panel is showing, not on the content
        // of voteOptions.
        createModel.setIs_votable(llVote.isShown());
        if (llVote.isShown()) {
            if (voteOptions != null && voteOptions.size() > 0) {
                createModel.setVote_options(voteOptions);
            }
        }

        // Only the first upload key and the first file path are put into the model.
        if (uploadImageKeyList != null && uploadImageKeyList.size() > 0 && !TextUtils.isEmpty(uploadImageKeyList.get(0))) {
            createModel.setImg_url(uploadImageKeyList.get(0));
        }

        if (!imageList.isEmpty()){
            createModel.setFilePath(imageList.get(0).getAbsolutePath());
        }

        return createModel;
    }

    @Subscribe
    public void selectImage(EventImage eventImage) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-or-discard dialog as the cancel button instead of
        // closing the screen directly.
        showSaveDialog();
    }
}
