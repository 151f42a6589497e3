/*
 * Edits the detail attributes of a memory (nickname, birthday, music, movie, book, habit, place,
 * wanted city, city) received through intent extras. The views are prefilled from the Memory's
 * detail, and saving sends the current text of all nine as one PUT request addressed by the
 * archive id. The done button and the back key both open SaveMemoryDialog, which either saves or
 * just finishes. After a successful update the activity finishes and posts the Memory on the
 * default EventBus.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.SaveMemoryDialog;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.Memory;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑记忆条目属性
 */
public class MemoryInfoActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.etNickname)
    EditText etNickname;
    @BindView(R.id.etBirth)
    EditText etBirth;
    @BindView(R.id.etMusic)
    EditText etMusic;
    @BindView(R.id.etMovie)
    EditText etMovie;
    @BindView(R.id.toolBar)
    NewCommonToolBar toolBar;
    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.tvHabit)
    TextView tvHabit;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvWantCity)
    TextView tvWantCity;
    @BindView(R.id.tvCity)
    TextView tvCity;
    /**
     * Intent extra keys; callers must supply both, because onCreate reads the memory's detail and
     * saving reads the archive's id.
     */
    public static final String EXTRA_ARCHIVE = "EXTRA_ARCHIVE";
    public static final String EXTRA_MEMORY = "EXTRA_MEMORY";

    private Archive archive;
    private Memory memory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_info);
        getToolBar().setTitle("编辑记忆碎片")
                .setRightButtonRes(R.drawable.done)
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SaveMemoryDialog(MemoryInfoActivity.this)
                                .setOnSaveListener(new SaveMemoryDialog.OnSaveListener() {
                                    @Override
                                    public void onSave(boolean isSave) {
                                        if (isSave) {
                                            updateArticleInfo();
                                        } else {
                                            finish();
                                        }
                                    }
                                }).show();
                    }
                });

        archive = (Archive) getIntent().getSerializableExtra(EXTRA_ARCHIVE);
        memory = (Memory) getIntent().getSerializableExtra(EXTRA_MEMORY);
        // Each view shows the detail's value as received; nothing records which fields were later
        // changed, so saving sends every one of them.
        etNickname.setText(memory.getDetail().getNickname());
        etBirth.setText(memory.getDetail().getBirthday());
        etMusic.setText(memory.getDetail().getMusic());
        etMovie.setText(memory.getDetail().getMovie());
        tvBook.setText(memory.getDetail().getBook());
        tvHabit.setText(memory.getDetail().getHabit());
        tvPlace.setText(memory.getDetail().getPlace());
        tvWantCity.setText(memory.getDetail().getWant_city());
        tvCity.setText(memory.getDetail().getCity());

    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    /**
     * Builds the request body from the current text of all nine views, unchanged ones included;
     * empty strings are sent as they are, with no validation.
     */
    private void updateArticleInfo() {
        // Hidden again in the callback on both success and failure.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", etNickname.getText().toString());
        map.put("movie", etMovie.getText().toString());
        map.put("music", etMusic.getText().toString());
        map.put("book", tvBook.getText().toString());
        map.put("habit", tvHabit.getText().toString());
        map.put("place", tvPlace.getText().toString());
        map.put("want_city", tvWantCity.getText().toString());
        map.put("city", tvCity.getText().toString());
        map.put("birthday", etBirth.getText().toString());
        HttpDataHelper.requsetPutRaw(URLConfig.articleUpdate(archive.getArchive_id()), map, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response result) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), result.getDesc());
                if(result.isSuccessful()) {
                    finish();
                    // The posted object is the Memory instance read from the intent; the edited
                    // values are not written into it here. finish() only asks for the screen to
                    // close, so this post still runs.
                    EventBus.getDefault().post(memory);
                }

            }
        });
    }

    /**
     * Consumes the back key and lets the dialog choose between updating and finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new SaveMemoryDialog(this)
                    .setOnSaveListener(new SaveMemoryDialog.OnSaveListener() {
                        @Override
                        public void onSave(boolean isSave) {
                            if (isSave) {
                                updateArticleInfo();
                            } else {
                                finish();
                            }
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
