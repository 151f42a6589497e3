/*
 * Turns a ViewPager into a self-advancing banner. setImageUrl builds one SimpleDraweeView per
 * page, wraps them in a PagerAdapter and starts a Timer whose task posts to the Handler every two
 * seconds; the Handler moves to the next page unless a finger is down. A BannerImage list gets a
 * copy page at each end, and the page listener snaps off those copies so swiping seems endless;
 * updateRealPosition maps padded positions back for clicks. An int[] of drawable ids is shown as
 * given and simply wraps. dispatchTouchEvent keeps touching and curState current so ticks pause
 * during a drag.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.BannerImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollViewPager extends CustomViewPager {

    /**
     * Code sent by the timer task; handleMessage never checks it, so any message on this handler
     * advances the page.
     */
    private static final int WHAT = 1;
    private Context context;
    private Timer timer;
    private boolean isLoop = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, each tick is dropped
     * rather than queued, so the page never jumps under the finger.
     */
    private boolean touching = false;
    private Handler handler;
    /**
     * Read only when setImageUrl runs; changing it later neither starts nor stops a running timer.
     */
    private boolean isScroll = true;
    private ImageOnCllick onClick;
    /**
     * Last known scroll state, written both by the page listener and by dispatchTouchEvent, and
     * read by isDrag.
     */
    private int curState;
    /**
     * The padded banner list in list mode; the handler checks it before paths to choose how to
     * advance.
     */
    private List<BannerImage> url;
    private int[] paths;
    /**
     * Scale flag: 1 stretches images with FIT_XY, any other value uses FIT_CENTER.
     */
    private int defBack;

    public AutoScrollViewPager(Context context) {
        super(context);
        initViews(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;

        // Handler() binds to the looper of the thread building the view, normally the UI thread,
        // so the page change runs there even though the Timer fires on its own thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (touching) return;

                int index = getCurrentItem();

                // When url is null (array mode), index advances and wraps from the last page
                // back to 0.
                if (url != null) {
                    // From position 3 of a 5-page padded list this moves to 4, the copy of the
                    // first banner, and the listener then snaps to 1; only from 4 itself does the
                    // size check send it to 0.
                    index++;
                    if (index == url.size()) {
                        index = 0;
                    }
                } else if (paths != null) {
                    index++;
                    if (index >= paths.length) {
                        index = 0;
                    }
                }

                // This call animates, and the idle state reached when the animation ends is what
                // triggers the copy-to-real snap in the page listener.
                setCurrentItem(index);
            }
        };

    }

    /**
     * Needs a mutable, non-empty list: it is padded in place, so the caller's list grows by two,
     * and an empty list fails at get(-1).
     */
    public void setImageUrl(List<BannerImage> imageUrls, int defBack) {
        this.url = imageUrls;
        this.defBack = defBack;
        final List<SimpleDraweeView> mImageViews = new ArrayList<>();

        // Trace for [A, B, C]: inserting the last entry in front gives [C, A, B, C]; get(1) is now
        // A, so appending it gives [C, A, B, C, A].
        url.add(0, url.get(url.size()-1));
        url.add(url.get(1));

        // Views are built once for every padded position and reused; the adapter never creates new
        // ones.
        for (int i = 0; i < url.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);

            // 两边各留一个宽度间隙,第一个和最后提前加2个正常显示的
            int padding = MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.w_15);
            imageView.setPadding(padding, 0, padding, 0);

            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.w_8));
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setFadeDuration(1000)
                    .setRoundingParams(roundingParams)
                    .build();
            hierarchy.setPlaceholderImage(R.drawable.default_home); // default image
            imageView.setHierarchy(hierarchy);

            if (defBack == 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            mImageViews.add(imageView);
        }


        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return url.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the prebuilt view, so instantiateItem can add the same view back
                // when the page returns.
                container.removeView(mImageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(mImageViews.get(position));

               // imageUrls is the same list object as url, so position indexes the padded list and
               // lines up with mImageViews.
               final BannerImage image = imageUrls.get(position);

               // An entry with an empty path keeps the placeholder set on the hierarchy.
               if (!TextUtils.isEmpty(image.getImagepath())) {
                   Uri uri = Uri.parse(image.getImagepath());
                    mImageViews.get(position).setImageURI(uri);
                }

                final SimpleDraweeView view = mImageViews.get(position);
                // The listener is replaced each time the page is instantiated; the BannerImage it
                // captures comes from the padded list.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onClick != null) {
                            onClick.imageClick(view, image, updateRealPosition(position));
                        }
                    }
                });

                return mImageViews.get(position);
            }
        };

        setAdapter(adapter);

        // startTimer does nothing while a timer exists, so repeated setImageUrl calls keep a
        // single timer.
        if (isScroll) {
            startTimer();
        }

        // Removing first keeps the listener registered once even when setImageUrl runs several
        // times.
        removeOnPageChangeListener(onPageChangeListener);
        addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Maps a padded position to its index in the unpadded list. With count 5: 0 gives -1, so 5 - 3
     * = 2, the last real item; 4 gives 3, equal to 5 - 2, so 0; positions 1 to 3 give 0 to 2.
     */
    private int updateRealPosition(int position) {
        int i = position - 1;
        if (i == -1) {
            i = getAdapter().getCount() - 3;
        } else if (i == getAdapter().getCount() - 2) {
            i = 0;
        }
        return i;
    }


    /**
     * Added only in list mode, where the adapter has a copy page at each end.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager settles on a copy, it jumps without animation to the real page it
            // mirrors. With count 5, 0→3 and 4→1.
            if (state == SCROLL_STATE_IDLE) {
                if (getCurrentItem() == 0) {
                    setCurrentItem(getAdapter().getCount() - 2, false);
                } else if (getCurrentItem() == getAdapter().getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
            curState = state;
        }
    };

    /**
     * True from ACTION_DOWN or a dragging state; ACTION_UP and ACTION_CANCEL reset it at once,
     * before the pager reports idle.
     */
    public boolean isDrag() {
        return curState == SCROLL_STATE_DRAGGING;
    }

    /**
     * Builds the pages again from the new list, padded as setImageUrl pads it.
     */
    public void notifyDatasetChanged(List<BannerImage> imageUrls) {
        setImageUrl(imageUrls, defBack);
    }

    /**
     * Array mode adds no page listener and no padding. Because the handler checks url before
     * paths, ticks follow this array only while no list has been set.
     */
    public void setImageUrl(int[] paths, int defBack) {
        this.paths = paths;
        final List<ImageView> mImageViews = new ArrayList<>();

        for (int i = 0; i < paths.length; i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            if (defBack == 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.setImageResource(paths[i]);
            mImageViews.add(imageView);
        }


        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return AutoScrollViewPager.this.paths.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mImageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(mImageViews.get(position));

                final ImageView image = mImageViews.get(position);

                image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onClick != null) {
                            // Array mode has no BannerImage, so path is null and index is the raw
                            // page position.
                            onClick.imageClick(image, null, position);
                        }
                    }
                });

                return mImageViews.get(position);
            }
        };

        setAdapter(adapter);

        if (isScroll) {
            startTimer();
        }
    }

    public void setOnClick(ImageOnCllick click) {
        onClick = click;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    private void exitLoop() {
        isLoop = false;
        handler = null;
        System.gc();
    }

    public interface ImageOnCllick {
        /**
         * In list mode index is the position in the unpadded list; in array mode it is the page
         * position.
         */
        void imageClick(ImageView view, BannerImage path, int index);
    }

    /**
     * First tick after 2000 ms, then every 2000 ms; the task only posts a message, leaving all
     * view work to the handler.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            final TimerTask doAsynchronousTask = new TimerTask() {

                @Override
                public void run() {
                    Message.obtain();
                    handler.sendEmptyMessage(WHAT);
                }
            };

            timer.schedule(doAsynchronousTask, 2000, 2000);
        }
    }

    /**
     * Nulling the cancelled Timer lets a later startTimer make a fresh one, since a cancelled
     * Timer cannot schedule again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /* ========================处理viewpager嵌套事件冲突========================= */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                curState = SCROLL_STATE_IDLE;
                touching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                curState = SCROLL_STATE_DRAGGING;
                touching = true;
                // Stops parent containers from intercepting this gesture, so an enclosing scroller
                // does not take the swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        super.dispatchTouchEvent(ev);
        // Returning true whatever super returns keeps this view receiving the rest of the gesture.
        return true;
    }
}
