/*
 * Home screen holding four list tabs in a ViewPager, with a row of tab headers above it. Header
 * clicks and page swipes both end in selectTag, which enlarges and recolours the chosen header and
 * shows its indicator. init fills the fragment list in a fixed order, and header indices in
 * tagClick follow that order. The fragment stays registered on EventBus from onCreate to onDestroy
 * so a skin change restyles the current header.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.SearchHomeActivity;
import com.obravia.exmuseum.controller.fragment.BaseFragment;
import com.obravia.exmuseum.model.event.EventSkin;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class ExmuseumFragment extends BaseFragment<MainActivity> {
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.llTopTag)
    LinearLayout llTopTag;

    /**
     * Page order is the index used everywhere: 0 newest, 1 recommend, 2 follow, 3 old goods.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;


    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered per fragment instance rather than per view, so events can arrive while the
        // view is not bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getStatebarId() {
        return R.id.llTabParent;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_exmuseum;
    }

    @Override
    protected void init() {
        fragments.add(new NewestFragment());
        fragments.add(new RecommendFragment());
        fragments.add(new FollowFragment());
        fragments.add(new OldGoodsFragment());

        // Pages come straight from the list built above, so getCount is always 4 here.
        fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPage.setAdapter(fragmentPagerAdapter);
        // With four pages at most three others exist besides the current one, so a limit of 4
        // keeps every tab's view alive and avoids reloading when switching back.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTag(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is already attached, so moving from page 0 to page 1 dispatches
        // onPageSelected(1) and styles the recommend header as the starting tab.
        viewPage.setCurrentItem(1);
    }

    /**
     * Each header child is a ViewGroup whose child 0 is the title and child 1 the indicator. All
     * headers are first reset to the small size, secondary colour and hidden indicator, then only
     * the given position is enlarged, coloured with the main colour and shows its indicator.
     * Position must be a valid child index of llTopTag.
     */
    private void selectTag(int position) {
        for (int i = 0; i < llTopTag.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) llTopTag.getChildAt(i);
            TextView textView = (TextView) viewGroup.getChildAt(0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_14));
            textView.setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            viewGroup.getChildAt(1).setVisibility(View.GONE);
        }
        ViewGroup viewGroup = (ViewGroup) llTopTag.getChildAt(position);
        TextView textView = (TextView) viewGroup.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_21));
        textView.setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
        viewGroup.getChildAt(1).setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.llNewestTab, R.id.llRecommendTab, R.id.llFollowTab, R.id.llOldGoodsTab})
    void tagClick(View view) {

        // Styling directly covers a click on the tab already shown, where setCurrentItem does not
        // fire onPageSelected; when the page does change, selectTag runs again from the listener
        // with the same result.
        switch (view.getId()) {
            case R.id.llNewestTab:
                selectTag(0);
                viewPage.setCurrentItem(0);
                break;
            case R.id.llRecommendTab:
                selectTag(1);
                viewPage.setCurrentItem(1);
                break;
            case R.id.llFollowTab:
                selectTag(2);
                viewPage.setCurrentItem(2);
                break;
            case R.id.llOldGoodsTab:
                selectTag(3);
                viewPage.setCurrentItem(3);
                break;
        }
    }

    @OnClick({R.id.ivSearch})
    void goSearch() {
        // Opens the search screen; nothing is passed to it.
        startActivity(new Intent(getContext(), SearchHomeActivity.class));
    }

    /**
     * After the 200 ms delay the current tab is restyled, so its colours are read again from
     * getSkinColor after the skin has changed; views unbound by then are left alone.
     */
    @Subscribe
    public void updateSkin(EventSkin eventSkin) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewPage == null) {
                    return;
                }
                selectTag(viewPage.getCurrentItem());
            }
        }, 200);

    }
}
