/*
 * Lets the user choose up to five profile tags, either from a recommended set loaded from the
 * server or typed in as custom tags, and saves them. Two lists drive the screen: allTag fills
 * flALl with recommended chips, and selectTag fills flSelect with chosen chips plus an add button.
 * After each change to selectTag, updateSelectTag and updateReadyTag rebuild both layouts, because
 * a recommended chip's style depends on whether its name is selected. save splits the selection
 * into numeric system ids and custom names, posts them, and on success closes the screen and posts
 * a UserInfoResult.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.model.result.UserTagResult;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public class UserTagActivity extends ToolbarActivity<NewCommonToolBar2_6> {

    @BindView(R.id.flSelect)
    FlowLayout flSelect;
    @BindView(R.id.flALl)
    FlowLayout flALl;


    /**
     * Points to the most recently built edit field and is used to hide the keyboard; it stays
     * non-null after that tag leaves edit mode.
     */
    private EditText editText;

    //当前选中的用户标签
    private ArrayList<UserTag> selectTag = new ArrayList<>();
    //所有用户标签
    private ArrayList<UserTag> allTag = new ArrayList<>();

    /**
     * Opens from the current activity; nothing opens when there is none. isInit marks the first-run
     * profile flow; the screen saves and closes the same way either way.
     */
    public static void open(boolean isInit) {
        Activity activity = MyApplication.getInstance().getCurActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, UserTagActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_user);

        initToolBar();

        // Renders both areas before anything loads, so flSelect shows at least the add button;
        // allTag is still empty here.
        updateReadyTag();
        updateSelectTag();
        showLoading();
        loadAllTag();
        // The list is new but the UserTag objects are the same ones, so edits made on this screen
        // change them.
        List<UserTag> list = MyApplication.getInstance().getUserTag();
        if (list != null) {
            for (UserTag userTag : list) {
                selectTag.add(userTag);
            }
            updateSelectTag();
        }

    }

    /**
     * 加载所有标签
     */
    private void loadAllTag() {
        String url = URLConfig.USER_TAG_RECOMMEND;
        HttpDataHelper.autoRequsetGet(url, null, UserTagResult.class, new HttpDataHelper.OnAutoRequestListener<UserTagResult>() {
            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(getApplicationContext(), response.getDesc());
            }

            @Override
            public void onRequestSuccess(UserTagResult data, Response response) {
                hideLoading();
                // Replaces rather than appends, so a reload does not duplicate chips.
                allTag.clear();
                allTag.addAll(data.getLabels());
                updateReadyTag();
            }
        });
    }

    /**
     * 更新所有标签
     */
    private void updateReadyTag() {
        flALl.removeAllViews();
        for (int i = 0; i < allTag.size(); i++) {
            final UserTag tag = allTag.get(i);
            View view;
            //已经选中的标签
            if (isSelect(tag.getName())) {
                view = getLayoutInflater().inflate(R.layout.layout_tag_user_info_ready_select, flALl, false);
            } else {
                view = getLayoutInflater().inflate(R.layout.layout_tag_user_info_ready_un_select, flALl, false);
            }
            TextView tv = view.findViewById(R.id.tvTag);
            tv.setText(tag.getName());
            flALl.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Membership is checked again at click time because selectTag may have changed
                    // since this chip was built.
                    if (isSelect(tag.getName())) {
                        //如果标签已经选中，点击后删除标签
                        removeTag(tag.getName());
                        updateSelectTag();
                        updateReadyTag();
                    } else {
                        // Adds the same UserTag object from allTag; addTag may refuse it when five
                        // are already chosen.
                        addTag(tag);
                    }
                }
            });
        }
    }

    /**
     * 更新选中的标签
     */
    private void updateSelectTag() {
        flSelect.removeAllViews();
        for (int i = 0; i < selectTag.size(); i++) {
            final UserTag tag = selectTag.get(i);
            View view;
            // Only the newest tag should be in edit mode, because the add button and addTag clear
            // the flag on every other tag before adding.
            if (tag.isEdit()) {
                //输入标签
                view = getLayoutInflater().inflate(R.layout.layout_tag_user_info_edit, flALl, false);
                editText = view.findViewById(R.id.editText);
                editText.setText(tag.getName());
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The name follows each keystroke without a rebuild, so isSelect and save
                        // see the typed text.
                        tag.setName(editText.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The 300 ms delay lets the new view attach before it takes focus and raises the
                // keyboard.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        showKeyboard(editText);
                    }
                }, 300);
            } else {
                //选中标签
                view = getLayoutInflater().inflate(R.layout.layout_tag_user_info, flALl, false);
                TextView tv = view.findViewById(R.id.tvTag);
                tv.setText(tag.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing and rebuilding both areas also turns the matching recommended
                        // chip back to unselected.
                        removeTag(tag.getName());
                        updateSelectTag();
                        updateReadyTag();
                    }
                });
            }
            flSelect.addView(view);
        }
        //添加标签
        View view2 = getLayoutInflater().inflate(R.layout.layout_tag_user_info_add, flALl, false);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flags makes the current custom entry a plain chip on the next
                // render.
                for (UserTag tag : selectTag) {
                    tag.setEdit(false);
                }
                // A new tag has no id, so it counts as custom, and an empty name is dropped later.
                UserTag newTag = new UserTag();
                newTag.setEdit(true);
                addTag(newTag);
            }
        });
        flSelect.addView(view2);
    }

    /**
     * 添加标签
     */
    private void addTag(UserTag ut) {
        // The limit is checked before empty tags are removed: with five chosen, one of them empty,
        // a new tag is still refused.
        if (selectTag.size() >= 5) {
            ToastUtils.show(getApplicationContext(), "最多5个标签哦");
            return;
        }

        //判断是否有空标签
        UserTag remove = null;
        // Ends every edit and records the last tag with an empty name; at most that one is
        // removed.
        for (UserTag tag : selectTag) {
            tag.setEdit(false);
            if (TextUtils.isEmpty(tag.getName())) {
                remove = tag;
            }
        }
        if (remove != null) {
            selectTag.remove(remove);
        }

        // Hides the keyboard before the edit field is replaced by the rebuild.
        if (editText != null) {
            hideKeyboard(editText);
        }
        selectTag.add(ut);
        updateSelectTag();
        updateReadyTag();
    }

    /**
     * 判断标签是否已经选中
     */
    private boolean isSelect(String name) {
        for (int i = 0; i < selectTag.size(); i++) {
            UserTag ut = selectTag.get(i);
            // Compares from the given name, so name must be non-null.
            if (name.equals(ut.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除标签
     */
    private void removeTag(String name) {
        for (int i = 0; i < selectTag.size(); i++) {
            UserTag ut = selectTag.get(i);
            // Removes only the first tag with this name.
            if (ut.getName().equals(name)) {
                selectTag.remove(i);
                return;
            }
        }
    }

    private void initToolBar() {
        getToolBar().setTitle("个性化标签");
        getToolBar().setRightText("保存");
        getToolBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        getToolBar().setOnFinishListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText != null) {
                    hideKeyboard(editText);
                }
                finish();
            }
        });
    }

    @Override
    public NewCommonToolBar2_6 bindToolbar() {
        return (NewCommonToolBar2_6) getViewById(R.id.toolBar);
    }

    /**
     * 保存标签
     */
    private void save() {
        showLoading();
        HashMap<String, Object> param = new HashMap<>();
        ArrayList<Integer> sysLable = new ArrayList<>();
        ArrayList<String> customLable = new ArrayList<>();

        for (UserTag tag : selectTag) {
            // An empty id marks a custom tag. For example, tags with id "3", with name "x" and no
            // id, and with no name give sys_labels [3] and custom_labels ["x"].
            if (TextUtils.isEmpty(tag.getId())) {
                //自定义标签
                if (!TextUtils.isEmpty(tag.getName())) {
                    customLable.add(tag.getName());
                }
            } else {
                //系统标签
                try {
                    // A non-numeric id is skipped, with its stack trace printed, rather than
                    // failing the save.
                    sysLable.add(Integer.parseInt(tag.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        param.put("sys_labels", sysLable);
        param.put("custom_labels", customLable);

        String url = URLConfig.updateMedals(MyApplication.getUserId_2());
        HttpDataHelper.requsetRawPost(url, param, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                if (response.isSuccessful()) {
                    if (editText != null) {
                        hideKeyboard(editText);
                    }
                    // The screen is closed before the UserInfoResult event is posted to listeners.
                    finish();
                    EventBus.getDefault().post(new UserInfoResult());
                } else {
                    ToastUtils.show(getApplicationContext(), response.getDesc());
                }
            }
        });
    }

}
