/*
 * Shows a swipeable walkthrough of three full-screen images and then leads to login. onCreate
 * gives the pager its adapter, links the indicator to the pager, and stores false under
 * "is_open_first" so the preference records that the guide was shown. A page listener shows the
 * enter button only on the last page. Tapping that button opens LoginActivity and finishes this
 * screen, so pressing back does not return here.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.widget.ImageViewIndicator;

public class GuideActivity extends BaseActivity {


  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.lineIndicator)
  ImageViewIndicator imageViewIndicator;
  @BindView(R.id.ivEnter)
  ImageView ivEnter;

  /**
   * These are the drawable ids for the pages. The adapter's count and the last-page check both
   * come from this array's length, so adding an image changes both.
   */
  int[] datas =new int[]{R.drawable.walkthrough1,R.drawable.walkthrough2,R.drawable.walkthrough3};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    viewPager.setAdapter(new ImagePagerAdapter());
    imageViewIndicator.setViewPager(viewPager);
    SPUtil.getEditor().putBoolean("is_open_first",false).commit();

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // With three images, only index 2 shows ivEnter. Swiping back to index 0 or 1 hides it
        // again.
        if (i == datas.length - 1){
          ivEnter.setVisibility(View.VISIBLE);
        } else {
          ivEnter.setVisibility(View.GONE);
        }

      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  @OnClick(R.id.ivEnter)
  void openEnter(){
    startActivity(new Intent(this,LoginActivity.class));
    finish();
  }

  public  class ImagePagerAdapter extends PagerAdapter{

    @Override
    public int getCount() {
      return datas.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      // Each page object is the ImageView itself, so comparing identities is enough.
      return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * Each page builds a fresh full-size ImageView stretched to fill the pager, adds it to the
     * container and returns it as the page key. destroyItem removes that view again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView = new ImageView(GuideActivity.this);
      imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
      imageView.setImageResource(datas[position]);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      container.addView(imageView);
      return imageView;
    }
  }

}
