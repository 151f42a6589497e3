/*
 * Runs a live search whose results fill two pages of a ViewPager: a story list and a user list,
 * each a RecyclerViewFragment over its own adapter. Every text change in the search box, and the
 * keyboard's search key, calls loadSearchData. That method cancels the request still held in call,
 * slides the progress bar into view and sends a GET whose result refills both adapters at once.
 * Tabs, fragments and updateTagView share one position numbering: index 0 is stories and index 1
 * is users.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.StorySearchAdapter;
import com.obravia.exmuseum.controller.adapter.UserSearchAdapter;
import com.obravia.exmuseum.controller.fragment.RecyclerViewFragment;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.result.HomeSearchResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchHomeActivity extends BaseActivity {

    @BindView(R.id.flStory)
    FrameLayout flStory;
    @BindView(R.id.flUser)
    FrameLayout flUser;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.progressBar)
    CircleProgressBar progressBar;

    /**
     * Pages in pager order: position 0 holds the story list and position 1 the user list, and
     * loadSearchData indexes it by those numbers.
     */
    private List<RecyclerViewFragment> fragments = new ArrayList<>();
    private StorySearchAdapter storySearchAdapter;
    private UserSearchAdapter userSearchAdapter;
    /**
     * Request in flight, or null once its callback has run; it is kept so a newer search can
     * cancel it before starting.
     */
    private Call call;
    /**
     * Hidden offset of the progress bar, a negative pixel value set in onCreate; the animations
     * return the bar to it when a request ends.
     */
    private int translationY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);

        storySearchAdapter = new StorySearchAdapter(this,new ArrayList<>());
        userSearchAdapter  = new UserSearchAdapter(this,new ArrayList<>());

        // The order of these two adds fixes the page positions that the tabs and the result
        // handling rely on.
        fragments.add(RecyclerViewFragment.getInstance(new LinearLayoutManager(getApplicationContext()),storySearchAdapter));
        fragments.add(RecyclerViewFragment.getInstance(new LinearLayoutManager(getApplicationContext()),userSearchAdapter));
        // Pages restored by the fragment manager come back without their adapters, so they are
        // removed and the pager adds the instances held in fragments instead.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // getItem hands back the held instances rather than building new ones, so the fragments
        // filled later by loadSearchData are the ones on screen.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in step when the user swipes between pages.
                updateTagView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        storySearchAdapter.notifyDataSetChanged();
        userSearchAdapter.notifyDataSetChanged();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, so each edit starts a new request and cancels the
                // previous one inside loadSearchData.
                loadSearchData(etSearch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reruns the current text; returning false lets the editor carry on
                // with its default handling of the action.
                if(EditorInfo.IME_ACTION_SEARCH == actionId){
                    loadSearchData(etSearch.getText().toString());
                }
                return false;
            }
        });

        progressBar.setColorSchemeResources(MyApplication.getInstance().isNightSkin()?R.color.ex_main_night:R.color.ex_main);
        // Progress bar starts hidden above the view and slides in while a search is running
        translationY = -getResources().getDimensionPixelOffset(R.dimen.w_50);
        progressBar.setTranslationY(translationY);
    }

    /**
     * Starts a search for keyword and routes its result into both adapters. The old request is
     * cancelled first, even when the box is now empty, so clearing the box stops a pending search
     * but leaves the last results on screen.
     */
    private void loadSearchData(final String keyword){
        if(call != null) call.cancel();

        // The check reads the box itself rather than keyword; both callers pass that same text.
        if(TextUtils.isEmpty(etSearch.getText().toString())){
            return;
        }

        progressBar.animate().translationY(0).setDuration(300).setInterpolator(new FastOutLinearInInterpolator()).start();
        HashMap<String,String> params=new HashMap<>();
        // The keyword travels as the key query parameter of the GET.
        params.put("key",keyword);
        call = HttpDataHelper.autoRequsetGet(URLConfig.newFeedSearch, params, HomeSearchResult.class,new HttpDataHelper.OnAutoRequestListener<HomeSearchResult>() {
            @Override
            public void onRequestSuccess(HomeSearchResult result, Response response) {
                // Slides the bar back to the hidden offset stored in translationY.
                progressBar.animate().translationY(translationY).setDuration(300).setInterpolator(new FastOutLinearInInterpolator()).start();
                call = null;
                // Both lists are cleared before refilling, so a result with no search_list leaves
                // both pages empty.
                storySearchAdapter.getDatas().clear();
                userSearchAdapter.getDatas().clear();
                if(result.getSearch_list() != null){
                    storySearchAdapter.addData(result.getSearch_list().getArchive_results());
                    userSearchAdapter.addData(result.getSearch_list().getUser_results());
                }
                // Each page switches between its empty state and its list on its own; for example,
                // 3 story hits and 0 user hits show the story list and the user page's empty view.
                if(storySearchAdapter.getDatas().size() == 0){
                    fragments.get(0).showEmpty();
                }else{
                    fragments.get(0).showData();
                }

                if(userSearchAdapter.getDatas().size() == 0){
                    fragments.get(1).showEmpty();
                }else{
                    fragments.get(1).showData();
                }

                // Both adapters are told which keyword produced the rows before they redraw.
                storySearchAdapter.setTarget(keyword);
                userSearchAdapter.setTarget(keyword);
                storySearchAdapter.notifyDataSetChanged();
                userSearchAdapter.notifyDataSetChanged();
                // The footer of each list is hidden after every successful result.
                for(RecyclerViewFragment fragment : fragments){
                    fragment.recyclerView.hidFootViewNoData();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                // Clearing call here and in the success path marks that no request is in flight.
                call = null;
                progressBar.animate().translationY(translationY).setDuration(300).setInterpolator(new FastOutLinearInInterpolator()).start();
                ToastUtils.show(getApplicationContext(),"搜索失败");
            }
        });
    }

    /**
     * setCurrentItem does not report onPageSelected when the page is already current, so
     * updateTagView is also called directly.
     */
    @OnClick(R.id.flStory) void selectStory(){
        viewPager.setCurrentItem(0,true);
        updateTagView();
    }

    @OnClick(R.id.flUser) void selectUser(){
        viewPager.setCurrentItem(1,true);
        updateTagView();
    }

    /**
     * Styles the tabs from the pager position: position 0 highlights flStory, any other position
     * highlights flUser. Each tab frame must have a TextView as its first child, which takes the
     * main or secondary skin color, and a second child shown only on the selected tab.
     */
    private void updateTagView(){
        if(viewPager.getCurrentItem() == 0){
            ((TextView)flStory.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
            ((TextView)flUser.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            flStory.getChildAt(1).setVisibility(View.VISIBLE);
            flUser.getChildAt(1).setVisibility(View.GONE);
        }else{
            ((TextView)flStory.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            ((TextView)flUser.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
            flStory.getChildAt(1).setVisibility(View.GONE);
            flUser.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overridden so that a click on the back icon can be bound to finish.
     */
    @Override
    @OnClick(R.id.ivBack)
    public void finish() {
        super.finish();
    }
}
