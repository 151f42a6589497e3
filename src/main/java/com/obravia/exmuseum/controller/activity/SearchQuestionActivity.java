/*
 * Searches questions as the user types and lists the matches in a ListView through
 * SearchQuestionAdapter. Each change to the search box, including one that empties it, cancels the
 * request held in call, passes the new text to the adapter and sends a GET with that text as key.
 * On success the adapter's rows are replaced with the returned list. Only the latest request is
 * tracked in call, and it is reset to null once that request's success or failure callback runs.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.SearchQuestionAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.SearchData;
import com.obravia.exmuseum.model.SearchQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchQuestionActivity extends BaseActivity {

    @BindView(R.id.llBottom) LinearLayout llBottom;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.listView) ListView listView;
    private SearchQuestionAdapter adapter;
    private Call call;

    @OnClick(R.id.ivBack)void cancel(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_question_search);

        List<SearchQuestion> datas = new ArrayList<>();
        adapter = new SearchQuestionAdapter(this,datas);
        listView.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(call != null) call.cancel();
                // The adapter receives the new text at once, ahead of the reply that will refill
                // it.
                adapter.setTarget(s.toString());
                HashMap<String,String> params = new HashMap<>();
                params.put("key",s.toString());
                call = HttpDataHelper.autoRequsetGet(URLConfig.HOME_QUESTION_SEARCH, params, SearchData.class, new HttpDataHelper.OnAutoRequestListener<SearchData>() {
                    @Override
                    public void onRequestSuccess(SearchData result, Response response) {
                        call = null;
                        // Rows are cleared first, so an empty result list leaves the list view
                        // empty.
                        adapter.clear();
                        if(result.getSearch_list().size() > 0){
                            adapter.addData(result.getSearch_list());
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        call = null;
                    }
                });

            }
        });
    }

    @Override
    public int getStatebarId() {
        // Supplies the id of this layout's llParent view to the BaseActivity method that asks for
        // it.
        return R.id.llParent;
    }
}
