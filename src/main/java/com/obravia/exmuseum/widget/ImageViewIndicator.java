/*
 * Draws a row of dot ImageViews for a ViewPager, one per page, and swaps the selected dot's
 * drawable as pages change. setViewPager builds the dots from the adapter's count, rebuilds them
 * whenever that adapter reports a data change, and listens for page selection. In limitless mode
 * it treats the adapter as padded with one copy page at each end, as AutoScrollViewPager's list
 * mode pads it, so it shows two fewer dots and maps padded positions back to real ones.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Android LinearLayout ViewPager IndicatorGroup view
 */

public class ImageViewIndicator extends LinearLayout {
    private ViewPager viewPager;
    private final int MARGIN = LocalDisplay.dp2px(3);
    private List<ImageView> items;
    /**
     * Must be set before the dots are built; the two-argument setViewPager sets it ahead of the
     * one-argument call for that reason.
     */
    private boolean isLimitless = false;

    /**
     * Drawable for unselected dots; selectImg holds the one for the selected dot.
     */
    private int defauleImg;
    private int selectImg;


    public ImageViewIndicator(Context context) {
        super(context);
        defauleImg = R.drawable.bg_circle_indicator_d9dedf;
        selectImg = R.drawable.bg_circle_indicator_131414;
        this.items = new ArrayList<>();
        init();
    }

    public ImageViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        defauleImg = R.drawable.bg_circle_indicator_d9dedf;
        selectImg = R.drawable.bg_circle_indicator_131414;
        this.items = new ArrayList<>();
        init();
    }

    public ImageViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defauleImg = R.drawable.bg_circle_indicator_d9dedf;
        selectImg = R.drawable.bg_circle_indicator_131414;
        this.items = new ArrayList<>();
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }


    public void setViewPager(ViewPager viewPager, boolean limitless) {
        this.isLimitless = limitless;
        setViewPager(viewPager);
    }

    /**
     * The pager must already have an adapter, since getAdapter() is used at once and again on
     * every data change.
     */
    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;

        initItems(viewPager);
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initItems(viewPager);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                int len = position;

                // Same mapping as AutoScrollViewPager's updateRealPosition. With a padded count of
                // 5: position 0 gives dot 2, position 4 gives dot 0, positions 1 to 3 give dots 0
                // to 2.
                if (isLimitless) {
                    len--;
                    if (len == -1) {
                        len = viewPager.getAdapter().getCount() - 3;
                    } else if (len == viewPager.getAdapter().getCount() - 2) {
                        len = 0;
                    }
                }

                // Every dot is reset first, so after this loop only the chosen dot shows
                // selectImg.
                for (ImageView view : items) {
                    view.setImageResource(defauleImg);
                }
                items.get(len).setImageResource(selectImg);
            }
        });

    }

    private void initItems(ViewPager viewPager) {
        this.items.clear();
        removeAllViews();

        int count = viewPager.getAdapter().getCount();

        // The two copy pages get no dot: a padded count of 5 gives 3 dots.
        if (isLimitless) {
            count -= 2;
        }

        for (int i = 0; i < count; i++) {
            ImageView item = createItem();
            this.items.add(item);
            addView(item);
        }

        // The first dot starts selected until a page selection arrives; an empty adapter leaves no
        // dots and nothing to select.
        if (items.size() > 0)
            items.get(0).setImageResource(selectImg);
    }

    private ImageView createItem() {
        ImageView view = new ImageView(getContext());
        // Each dot is 5 dp square with a 3 dp margin on every side, so neighbouring dots sit 6 dp
        // apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LocalDisplay.dp2px(5), LocalDisplay.dp2px(5));
        params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        view.setLayoutParams(params);
        view.setImageResource(defauleImg);

        view.setImageResource(defauleImg);
        return view;
    }


    /**
     * Dots already shown keep their drawable until the next page change or rebuild.
     */
    public void setDefauleImg(int defauleImg) {
        this.defauleImg = defauleImg;
    }

    public void setSelectImg(int selectImg) {
        this.selectImg = selectImg;
    }
}
