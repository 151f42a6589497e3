/*
 * Hosts four list fragments (story, old goods, photo, memory) for editing the Archive passed in
 * the launching Intent. They share one FrameLayout and are switched by hiding and showing, not by
 * paging. onCreate reads the Archive, then initFragment either reuses fragments the
 * FragmentManager restored or adds a fresh set with only the story fragment visible. onSelect
 * restyles the tab strip and shows the chosen fragment, and fragments can read the Archive back
 * through getPrivateFile. Results from other screens are relayed: a returned string list is posted
 * on EventBus, and a granted permission for request code 1 starts the photo fragment's upload.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.fragment.MemoryFragment;
import com.obravia.exmuseum.controller.fragment.OldGoodsFragment;
import com.obravia.exmuseum.controller.fragment.PhotoListFragment;
import com.obravia.exmuseum.controller.fragment.StoryListFragment;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑档案
 */

public class PrivateFileEditActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.llTopTag)
    LinearLayout llTopTag;

    private PagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    private Archive privateFile;
    private StoryListFragment storyListFragment;
    private OldGoodsFragment oldGoodsFragment;
    private PhotoListFragment photoListFragment;
    private MemoryFragment memoryFragment;
    /**
     * Intent extra key for the Archive. onCreate casts the extra to Archive, so it must hold an
     * Archive or be absent, in which case privateFile is null.
     */
    public static final String EXTRA_PRIVATE_FILE = "EXTRA_PRIVATE_FILE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_file_edit);
        // Read before initFragment so the Archive is already set when fragments start asking for
        // it through getPrivateFile.
        privateFile = (Archive) getIntent().getSerializableExtra(EXTRA_PRIVATE_FILE);
        initFragment();
    }

    private void initFragment() {
        // After a configuration change or process restore the FragmentManager re-adds the
        // fragments it held. Picking them up by type keeps the fields pointing at the live
        // instances instead of null.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoryListFragment) {
                storyListFragment = (StoryListFragment) fragment;
            } else if (fragment instanceof OldGoodsFragment) {
                oldGoodsFragment = (OldGoodsFragment) fragment;
            } else if (fragment instanceof PhotoListFragment) {
                photoListFragment = (PhotoListFragment) fragment;
            } else if (fragment instanceof MemoryFragment) {
                memoryFragment = (MemoryFragment) fragment;
            }
        }
        // Only when all four types were found is the restored set kept. If even one is missing,
        // all four fields are replaced with new instances below.
        if (storyListFragment != null && oldGoodsFragment != null
                && photoListFragment != null && memoryFragment != null) {
            return;
        }
        storyListFragment = new StoryListFragment();
        oldGoodsFragment = new OldGoodsFragment();
        photoListFragment = new PhotoListFragment();
        memoryFragment = new MemoryFragment();
        // All four go into flContainer in one transaction. Hiding three leaves the story fragment
        // showing, which matches the default tab. The commit is asynchronous, so the fragments are
        // attached only after onCreate returns.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.flContainer, storyListFragment)
                .add(R.id.flContainer, oldGoodsFragment)
                .add(R.id.flContainer, photoListFragment)
                .add(R.id.flContainer, memoryFragment)
                .hide(oldGoodsFragment)
                .hide(memoryFragment)
                .hide(photoListFragment)
                .commit();
    }


    @Override
    public int getStatebarId() {
        return R.id.flTitleBarParent;
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 201 with RESULT_OK. The "select_result" string list is posted
        // as a plain ArrayList, so it reaches whichever EventBus subscribers accept that type.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> images =
                    data.getStringArrayListExtra("select_result");
            EventBus.getDefault().post(images);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and shows the toast instead of uploading.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoListFragment.uploadPhoto();
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "请允许读取图片权限");
                }
                break;
            }
        }
    }

    @OnClick({R.id.llStory, R.id.llOldGoods, R.id.llPhoto, R.id.llMemory})
    public void onSelect(View view) {
        // Resets every tab first. Each child of llTopTag must be a ViewGroup whose child 0 is a
        // TextView label and whose child 1 is the indicator, otherwise the casts throw
        // ClassCastException.
        for (int i = 0; i < llTopTag.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) llTopTag.getChildAt(i);
            ((TextView) child.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
            child.getChildAt(1).setVisibility(View.INVISIBLE);
        }
        // The clicked view is one of those tab groups, so it is styled the same way but with the
        // highlight colour and a visible indicator.
        ViewGroup child = (ViewGroup) view;
        ((TextView) child.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
        child.getChildAt(1).setVisibility(View.VISIBLE);
        // Hiding all four before showing one leaves exactly one visible, whatever the previous
        // state. This relies on initFragment having set every field.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .hide(storyListFragment)
                .hide(oldGoodsFragment)
                .hide(photoListFragment)
                .hide(memoryFragment);

        switch (view.getId()) {
            case R.id.llStory: {
                fragmentTransaction.show(storyListFragment);
                break;
            }
            case R.id.llOldGoods: {
                fragmentTransaction.show(oldGoodsFragment);
                break;
            }
            case R.id.llPhoto: {
                fragmentTransaction.show(photoListFragment);
                break;
            }
            case R.id.llMemory: {
                fragmentTransaction.show(memoryFragment);
                break;
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Gives the hosted fragments access to the Archive read from the Intent; returns null when the
     * extra was missing.
     */
    public Archive getPrivateFile() {
        return privateFile;
    }

    /**
     * Serves pages from the fragments list by index, with the page count equal to that list's
     * size.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }
}
