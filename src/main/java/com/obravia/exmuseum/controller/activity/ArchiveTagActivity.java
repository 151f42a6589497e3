/*
 * Edits the tags of one archive as a list of UserTag objects, rendered by updateView into two
 * FlowLayouts. Tags are loaded, added, removed and edited through selectTag, and each change
 * triggers a full rebuild of both layouts. The recommended tags come from ALL_TAG; one counts as
 * selected when a non-editing tag in selectTag has the same name. Saving trims the names, removes
 * duplicates and posts the names to the server, and the cleaned list goes out on EventBus only
 * after the request succeeds.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.fragment.TagModel;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.result.UserTagResult;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑档案标签(最多5个): 上面是已选标签(点击移除, 可自己输入), 下面是推荐标签(点击选中/取消).
 * 档案 id 取 extra_id; extra_tag 带来已有标签(TagModel), 没带就从服务器读.
 * 保存后把新的标签列表(ArrayList&lt;UserTag&gt;)发到 EventBus.
 */
public class ArchiveTagActivity extends ToolbarActivity<NewCommonToolBar2_6> {
    /**
     * Applied only when adding tags; tags loaded from the intent or the server are not trimmed to
     * this number.
     */
    private static final int MAX_TAG = 5;

    private FlowLayout flSelect;
    private FlowLayout flALl;
    private EditText editText;
    private String archiveId;
    private final ArrayList<UserTag> selectTag = new ArrayList<>();
    private final ArrayList<UserTag> allTag = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_user);
        flSelect = getViewById(R.id.flSelect);
        flALl = getViewById(R.id.flALl);
        // The extra may be of any type; for example, an Integer 12 becomes "12". When it is
        // missing, the id is an empty string.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra_id");
        archiveId = id == null ? "" : String.valueOf(id);
        getToolBar().setTitle("档案标签").setRightText("保存").setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        TagModel tagModel = (TagModel) getIntent().getSerializableExtra("extra_tag");
        if (tagModel != null && tagModel.getTag_list() != null) {
            selectTag.addAll(tagModel.getTag_list());
        } else {
            // Loaded asynchronously; the first render happens with an empty selection, and
            // updateView runs again when the tags arrive.
            HttpDataHelper.autoRequsetGet(URLConfig.loadTag(archiveId), null, TagModel.class, new HttpDataHelper.OnAutoRequestListener<TagModel>() {
                @Override
                public void onRequestSuccess(TagModel model, Response response) {
                    if (model.getTag_list() != null) selectTag.addAll(model.getTag_list());
                    updateView();
                }

                @Override
                public void onRequestFailure(Response response) {
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                }
            });
        }
        // A failure leaves the recommended list empty, and no message is shown.
        HttpDataHelper.autoRequsetGet(URLConfig.ALL_TAG, null, UserTagResult.class, new HttpDataHelper.OnAutoRequestListener<UserTagResult>() {
            @Override
            public void onRequestSuccess(UserTagResult data, Response response) {
                allTag.clear();
                if (data.getLabels() != null) allTag.addAll(data.getLabels());
                updateView();
            }

            @Override
            public void onRequestFailure(Response response) {
            }
        });
        updateView();
    }

    private void updateView() {
        // Both layouts are rebuilt from scratch, so the views never hold state that the lists do
        // not.
        flSelect.removeAllViews();
        for (final UserTag tag : selectTag) {
            View view;
            if (tag.isEdit()) {
                view = getLayoutInflater().inflate(R.layout.layout_tag_user_info_edit, flSelect, false);
                // Keeps the last input box created, which is later used to hide the keyboard.
                editText = view.findViewById(R.id.editText);
                editText.setText(tag.getName());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke is written into the tag itself, so the typed text
                        // survives rebuilds and reaches save().
                        tag.setName(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                final EditText input = editText;
                // Posting defers showing the keyboard until the view is attached.
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(input);
                    }
                });
            } else {
                view = getLayoutInflater().inflate(R.layout.layout_tag_user_info, flSelect, false);
                ((TextView) view.findViewById(R.id.tvTag)).setText(tag.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTag.remove(tag);
                        updateView();
                    }
                });
            }
            flSelect.addView(view);
        }
        // 自定义标签
        View add = getLayoutInflater().inflate(R.layout.layout_tag_user_info_add, flSelect, false);
        // A blank editing tag is added through addTag, which applies the limit and removes any
        // other empty input box first.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTag tag = new UserTag("");
                tag.setEdit(true);
                addTag(tag);
            }
        });
        flSelect.addView(add);

        flALl.removeAllViews();
        for (final UserTag tag : allTag) {
            // The index is captured when the view is built; every change rebuilds the views, so it
            // is never used after the list has changed.
            final int index = indexOf(tag.getName());
            View view = getLayoutInflater().inflate(index >= 0 ? R.layout.layout_tag_user_info_ready_select
                    : R.layout.layout_tag_user_info_ready_un_select, flALl, false);
            TextView tv = view.findViewById(R.id.tvTag);
            if (tv != null) tv.setText(tag.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index >= 0) {
                        // Removal goes by position, so the tag removed is exactly the one that
                        // matched the name.
                        selectTag.remove(index);
                        updateView();
                    } else {
                        addTag(tag);
                    }
                }
            });
            flALl.addView(view);
        }
    }

    /** 加一个标签, 顺手去掉空的输入框 */
    private void addTag(UserTag tag) {
        // Walking backwards lets entries be removed without skipping any. Clearing the edit flag
        // turns whatever was typed into a plain tag.
        for (int i = selectTag.size() - 1; i >= 0; i--) {
            selectTag.get(i).setEdit(false);
            if (TextUtils.isEmpty(selectTag.get(i).getName())) selectTag.remove(i);
        }
        // For example, with five tags already selected, a sixth is refused with a toast and the
        // list stays unchanged.
        if (selectTag.size() >= MAX_TAG) {
            ToastUtils.show(getApplicationContext(), "最多" + MAX_TAG + "个标签哦");
        } else {
            selectTag.add(tag);
        }
        if (editText != null) hideKeyboard(editText);
        updateView();
    }

    private int indexOf(String name) {
        for (int i = 0; i < selectTag.size(); i++) {
            // Tags being edited are skipped, so text that is still being typed does not mark a
            // recommended tag as selected.
            if (!selectTag.get(i).isEdit() && TextUtils.equals(name, selectTag.get(i).getName())) return i;
        }
        return -1;
    }

    private void save() {
        final ArrayList<UserTag> tags = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (UserTag tag : selectTag) {
            // Blank names are dropped, and only the first of several tags with the same trimmed
            // name is kept.
            String name = tag.getName() == null ? "" : tag.getName().trim();
            if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                tag.setName(name);
                tag.setEdit(false);
                tags.add(tag);
                names.add(name);
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        // The server receives names only, in the selected order.
        params.put("tag_list", names);
        showLoading();
        HttpDataHelper.requsetRawPost(URLConfig.uploadTag(archiveId), params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                if (response.isSuccessful()) {
                    if (editText != null) hideKeyboard(editText);
                    // The cleaned list is posted only after the upload succeeds; on failure the
                    // screen stays open with the toast.
                    EventBus.getDefault().post(tags);
                    finish();
                } else {
                    ToastUtils.show(getApplicationContext(), response.getDesc());
                }
            }
        });
    }

    @Override
    public NewCommonToolBar2_6 bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
