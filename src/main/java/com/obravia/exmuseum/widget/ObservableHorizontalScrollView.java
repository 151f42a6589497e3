/*
 * Reports a HorizontalScrollView's scroll state as IDLE, TOUCH_SCROLL or FLING to one listener.
 * Touch events set TOUCH_SCROLL directly; after the finger lifts, scrollRunnable polls getScrollX
 * every 50 ms, reporting FLING while the offset keeps changing and IDLE once two polls match.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

	private ScrollViewListener scrollViewListener;
	/**
	 * Last polled offset; its start value lies far outside normal offsets, so the first poll after
	 * a lift reports FLING even when nothing moved. It is never reset, so later lifts compare
	 * against the last stop.
	 */
	private int currentX = -9999999;
	private ScrollType scrollType = ScrollType.IDLE;
	private Handler mHandler;
	/** 设置滚动接口 **/
	public interface ScrollViewListener {

		void onScrollChanged(ScrollType scrollType); 

	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs,
										  int defStyle) {
		super(context, attrs, defStyle);
		mHandler = new Handler();

	}
	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableHorizontalScrollView(Context context) {
		this(context, null);
	}

	public void setOnScrollStateChangedListener(final ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	public enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING,
	}

	private int scrollDealy = 50;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// setOnScrollStateChangedListener must run before any touch, because every branch here
		// calls the listener directly.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下时，刷新滚动状态
				scrollType = ScrollType.TOUCH_SCROLL;
				scrollViewListener.onScrollChanged(scrollType);
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// 手指移动时，刷新滚动状态
				scrollType = ScrollType.TOUCH_SCROLL;
				scrollViewListener.onScrollChanged(scrollType);
				// 移除定时器，防止误判
				mHandler.removeCallbacks(scrollRunnable);
				break;

			case MotionEvent.ACTION_UP:
				// 手指抬起时，滚动状态设置为IDLE
				scrollType = ScrollType.IDLE;
				scrollViewListener.onScrollChanged(scrollType);
				// Removing before posting keeps a single polling chain. Trace: the lift reports
				// IDLE, the first poll reports FLING and stores the offset, and a poll 50 ms later
				// that finds it unchanged reports IDLE.
				mHandler.removeCallbacks(scrollRunnable);
				mHandler.post(scrollRunnable);
				break;
			case MotionEvent.ACTION_CANCEL:
				// 触摸取消时，滚动状态设置为IDLE
				scrollType = ScrollType.IDLE;
				scrollViewListener.onScrollChanged(scrollType);
				break;
		}
		super.dispatchTouchEvent(ev);

		return true;
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (getScrollX() == currentX) {
				// 停止滚动，设置状态为IDLE
				scrollType = ScrollType.IDLE;
				if (scrollViewListener != null){
					scrollViewListener.onScrollChanged(scrollType);
				}
				mHandler.removeCallbacks(this);
			} else {
				// 正在滚动，设置状态为FLING
				scrollType = ScrollType.FLING;
				if (scrollViewListener != null){
					scrollViewListener.onScrollChanged(scrollType);
				}
				currentX = getScrollX();
				// 这里发送一个延时消息
				mHandler.postDelayed(this, scrollDealy);
			}
		}
	};
}
