/*
 * Edits an existing question: the topic arrives as JSON and fills the description, tag chips and
 * image strip, and tapping upload first sends any newly picked local image, then posts the edited
 * content. The tag choice goes out to QaTagActivity and comes back as an EventQaTag on EventBus,
 * which replaces selectTag. Image state is split between imageList (local files) and the topic's
 * img_url (the existing image), and updateImage redraws from both. uploadImage and updateQuestion
 * form a chain: a key is appended to uploadImageKeyList for each uploaded file, and once every
 * local file has one, the edit request is sent.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.CreateModel;
import com.obravia.exmuseum.model.QaDetailResult;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.model.event.EventQaTag;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionEditActivity extends BaseUploadImageActivity {

    /**
     * Intent extra key holding the topic as JSON; open writes it and initData reads it.
     */
    public static String EXTRA_QA_DETAIL = "extra_qa_detail";
    @BindView(R.id.etDescribe)
    EditText etDescribe;
    @BindView(R.id.llImage)
    LinearLayout llImage;
    @BindView(R.id.flTag)
    FlowLayout flTag;

    /**
     * Topic being edited; deleting the existing image blanks its img_url in place, and updateImage
     * and updateQuestion read that value to decide what to show and send.
     */
    private QaDetailResult topicDetail;
    /**
     * Tags shown as chips in flTag; initData replaces it with the topic's labels when they are
     * non-null, and updateQaTag replaces it wholesale.
     */
    private List<QaTag> selectTag = new ArrayList<>();
    /**
     * Locally picked files waiting for upload, in the order they are uploaded.
     */
    private List<File> imageList = new ArrayList<>();
    /**
     * Keys returned for uploaded files, in imageList order, so its size is the index of the next
     * file to upload; updateImage clears it, so any redraw restarts uploads from the first file.
     */
    private List<String> uploadImageKeyList = new ArrayList<>();

    /**
     * Pixel edge of each image tile; stays 0 until the runnable posted in onCreate reads
     * R.dimen.w_80.
     */
    private int imageSize = 0;


    /**
     * Caps the tiles in llImage: with one local file the child count is 1, which is not below 1,
     * so no add tile appears.
     */
    private final static int MAX_IMAGE_COUNT = 1;

    private boolean titleInputFocus = true;

    @Override
    public boolean isImmersionStateMode() {
        return false;
    }

    @Override
    public boolean isFitStatusBar() {
        return false;
    }

    @Override
    public boolean isFixBug5497() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_edit);
        // Runs after the view is attached and redraws the images at their real size, because the
        // updateImage call inside initData ran while imageSize was still 0; it also zeroes
        // llImage's right margin.
        llImage.post(new Runnable() {
            @Override
            public void run() {
                imageSize = getResources().getDimensionPixelSize(R.dimen.w_80);
                updateImage();
                // 有边距，要减去
                ((ViewGroup.MarginLayoutParams) llImage.getLayoutParams()).rightMargin = 0;
            }
        });
        // initData needs the bound views, so it must follow setContentView; registering with
        // EventBus here is paired with unregistering in onDestroy.
        initData();
        updateTagView();
        EventBus.getDefault().register(this);

    }

    private void initData() {
        // Expects the JSON written by open, since getTopic() is dereferenced right after parsing.
        topicDetail = JSONUtil.fromJson(getIntent().getStringExtra(EXTRA_QA_DETAIL), QaDetailResult.class);
        etDescribe.setText(topicDetail.getTopic().getContent());
        // Puts the cursor at the end of the prefilled text.
        etDescribe.setSelection(etDescribe.getText().length());
        selectTag = topicDetail.getTopic().getLabels() != null ? topicDetail.getTopic().getLabels() : selectTag;
        updateTagView();
        updateImage();
    }


    /**
     * Overwrites the "key_question_object" preference with an empty string; called only after a
     * successful edit.
     */
    private void clearSP() {
        SPUtil.getEditor().putString("key_question_object", "").commit();
    }

    /**
     * Rebuilds the chips from selectTag and adds the add-chip last, so it always sits after the
     * tags; tapping a tag chip removes the first entry with the same id and redraws.
     */
    private void updateTagView() {
        flTag.removeAllViews();
        for (final QaTag qaTag : selectTag) {
            View view = getLayoutInflater().inflate(R.layout.layout_tag_create_qa, flTag, false);
            ((TextView) view.findViewById(R.id.tvTagName)).setText(qaTag.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < selectTag.size(); i++) {
                        if (selectTag.get(i).getId().equals(qaTag.getId())) {
                            selectTag.remove(i);
                            updateTagView();
                            return;
                        }
                    }
                }
            });
            flTag.addView(view);
        }
        View view = getLayoutInflater().inflate(R.layout.layout_tag_create_qa_add, flTag, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTag();
            }
        });
        flTag.addView(view);
    }

    /**
     * Passes the selected tag ids as a String array extra "extra_tag"; the new selection comes
     * back through updateQaTag, not as an activity result.
     */
    void createTag() {
        Intent intent = new Intent(QuestionEditActivity.this, QaTagActivity.class);
        String tags[] = new String[selectTag.size()];
        for (int i = 0; i < selectTag.size(); i++) {
            tags[i] = selectTag.get(i).getId();
        }
        intent.putExtra("extra_tag", tags);
        startActivity(intent);
    }

    /**
     * Has two modes. With no local file and a non-empty img_url, it shows only the existing image,
     * whose delete button blanks img_url. Otherwise it shows each local file plus an add tile
     * while under MAX_IMAGE_COUNT. The first mode has no add tile, so the existing image must be
     * deleted before a new one can be picked.
     */
    private void updateImage() {
        llImage.removeAllViews();
        // 网络图片不属于待上传图片
        uploadImageKeyList.clear();
        if (imageList.size() <= 0 && !TextUtils.isEmpty(topicDetail.getTopic().getImg_url())) { // 没有选中本地图片，直接显示网络图片
            final ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_qa_image, llImage, false);
            SimpleDraweeView imageView = viewGroup.findViewById(R.id.imageView);
            ImageView ivDelete = viewGroup.findViewById(R.id.ivDelete);
            imageView.setImageURI(Uri.parse(topicDetail.getTopic().getImg_url()));
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicDetail.getTopic().setImg_url("");
                    updateImage();
                }
            });

            imageView.getLayoutParams().height = imageSize;
            imageView.getLayoutParams().width = imageSize;
            llImage.addView(viewGroup);
        } else {
            for (int i = 0; i < imageList.size(); i++) {
                final int finalI = i;
                final File file = imageList.get(finalI);
                ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_qa_image, llImage, false);
                SimpleDraweeView imageView = viewGroup.findViewById(R.id.imageView);
                ImageView ivDelete = viewGroup.findViewById(R.id.ivDelete);
                imageView.setImageURI(Uri.fromFile(file));
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finalI stays valid because every removal redraws and rebuilds the
                        // listeners with fresh indexes.
                        imageList.remove(finalI);
                        updateImage();
                    }
                });
                imageView.getLayoutParams().height = imageSize;
                imageView.getLayoutParams().width = imageSize;
                llImage.addView(viewGroup);
            }
            if (llImage.getChildCount() < MAX_IMAGE_COUNT) {
                ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_qa_image_add, llImage, false);
                ImageView imageView = viewGroup.findViewById(R.id.imageView);
                imageView.getLayoutParams().height = imageSize;
                imageView.getLayoutParams().width = imageSize;
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImageNoCrop(new OnSelectFinish() {
                            @Override
                            public void onSelected(boolean success, File file) {
                                // After the picked file is appended, the redraw hides the add
                                // tile, since one file already reaches MAX_IMAGE_COUNT.
                                imageList.add(file);
                                updateImage();
                            }
                        });
                    }
                });
                llImage.addView(viewGroup);
            }
        }
    }


    /**
     * Recursive chain. With one file, the first call uploads index 0, and its success appends the
     * key and calls again; now 1 >= 1, so updateQuestion runs. With no local files it goes
     * straight to updateQuestion. A failed upload hides loading and stops the chain.
     */
    private void uploadImage() {
        int uploadedCount = uploadImageKeyList.size();
        // 所有图片上传完成
        if (uploadedCount >= imageList.size()) {
            updateQuestion();
            return;
        }
        File localFile = imageList.get(uploadedCount);
        getQiNiuToken(localFile, new OnUploadFinish() {
            @Override
            public void onUpload(boolean success, String qiNiuName, File localFile) {
                if (success) {
                    uploadImageKeyList.add(qiNiuName);
                    uploadImage();
                } else {
                    hideLoading();
                    ToastUtils.show(getApplicationContext(), "图片上传失败");
                }
            }
        });
    }

    /**
     * The request body always carries content. Tag ids go out as integers, and ids that don't
     * parse are skipped, so "3" and "abc" send [3]. img_url is the first uploaded key if there is
     * one; it is "" when there is neither a new key nor an existing image, and it is left out
     * otherwise.
     */
    private void updateQuestion() {
        getLoadingDialog().setMessage("上传提问内容");
        HashMap<String, Object> map = new HashMap<>();

        map.put("content", etDescribe.getText().toString());

        if (selectTag != null && selectTag.size() > 0) {
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < selectTag.size(); i++) {
                try {
                    int id = Integer.parseInt(selectTag.get(i).getId());
                    result.add(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            map.put("labels", result);
        }

        if (uploadImageKeyList != null && uploadImageKeyList.size() > 0 && !TextUtils.isEmpty(uploadImageKeyList.get(0))) {
            map.put("img_url", uploadImageKeyList.get(0));
        } else if (TextUtils.isEmpty(topicDetail.getTopic().getImg_url())) {
            // 本地没图片，网络也没图片
            map.put("img_url", "");
        }

        // The URL is built from the user id and the topic id. On success this hides loading,
        // closes the screen, clears the saved question preference and posts an empty
        // QaDetailResult on EventBus.
        HttpDataHelper.autoRequsetRawObjPost(URLConfig.editQuestion(MyApplication.getUserId_2(), topicDetail.getTopic().getId()), map, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(getApplicationContext(), response.getDesc());
            }

            @Override
            public void onRequestSuccess(HashMap hashMap, Response response) {
                hideLoading();
                finish();
                clearSP();
                EventBus.getDefault().post(new QaDetailResult());
            }
        });
    }

    /**
     * Applies the same content, labels and img_url rules as updateQuestion, and also stores the
     * selected tags and the absolute path of the first local file, if any.
     */
    private CreateModel getCreateModel() {
        CreateModel createModel = new CreateModel();
        createModel.setContent(etDescribe.getText().toString());
        if (selectTag != null && selectTag.size() > 0) {
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < selectTag.size(); i++) {
                try {
                    int id = Integer.parseInt(selectTag.get(i).getId());
                    result.add(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            createModel.setLabels(result);
            createModel.setSelectTag(selectTag);
        }

        if (uploadImageKeyList != null && uploadImageKeyList.size() > 0 && !TextUtils.isEmpty(uploadImageKeyList.get(0))) {
            createModel.setImg_url(uploadImageKeyList.get(0));
        } else if (TextUtils.isEmpty(topicDetail.getTopic().getImg_url())) {
            // 本地没图片，网络也没图片
            createModel.setImg_url("");
        }
        if (!imageList.isEmpty()) {
            createModel.setFilePath(imageList.get(0).getAbsolutePath());
        }
        return createModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ivCancel)
    void cancel() {
        finish();
    }

    /**
     * An empty description stops here with a toast before loading is shown; otherwise uploadImage
     * starts the chain that ends in updateQuestion.
     */
    @OnClick(R.id.tvUpload)
    void upload() {
        if (TextUtils.isEmpty(etDescribe.getText().toString())) {
            ToastUtils.show(getApplicationContext(), "请输入描述");
            return;
        }

        getLoadingDialog().setMessage("图片上传中");
        showLoading();

        uploadImage();
    }

    /**
     * Replaces the list reference with the selection posted on EventBus, then redraws the chips.
     */
    @Subscribe
    public void updateQaTag(EventQaTag eventQaTag) {
        selectTag = eventQaTag.getQaTagList();
        updateTagView();
    }

    /**
     * Serializes the topic with JSONUtil's Gson into EXTRA_QA_DETAIL, which initData parses back.
     */
    public static void open(Activity activity, QaDetailResult topicDetail) {
        Intent intent = new Intent(activity, QuestionEditActivity.class);
        intent.putExtra(EXTRA_QA_DETAIL, JSONUtil.getGson().toJson(topicDetail));
        activity.startActivity(intent);
    }
}
