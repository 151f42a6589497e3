/*
 * Wraps Android's CountDownTimer so callers get a listener with start, tick and finish callbacks.
 * Callers obtain the shared singleton through getInstance, then create a Countdown with
 * getCountDownTimer and call start. The listener hears onStart before the timer begins and
 * onFinish both when time runs out and when cancel is called.
 */
package com.obravia.exmuseum.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具类
 */

public class CountDownUtil {
    private CountDownUtil() {
    }

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static CountDownUtil util;

    public static CountDownUtil getInstance() {
        if (util == null) {
            util = new CountDownUtil();
        }
        return util;
    }

    public Countdown getCountDownTimer(long millisInFuture, long countDownInterval, CountDownListener listener) {

        return new Countdown(millisInFuture, countDownInterval, listener);
    }


    /**
     * An inner class, not a static nested one, so instances need the enclosing singleton and are
     * built through getCountDownTimer.
     */
    public class Countdown {
        CountDownTimer timer;
        CountDownListener listener;

        public Countdown(long millisInFuture, long countDownInterval, CountDownListener listener) {
            this.listener = listener;
            timer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks are passed straight through to the listener given to the constructor.
                    Countdown.this.listener.onTick(millisUntilFinished);

                }

                @Override
                public void onFinish() {
                    Countdown.this.listener.onFinish();
                }
            };
        }

        /**
         * Dereferences listener, so a null listener fails here before the timer starts.
         */
        public void start() {

            listener.onStart();
            timer.start();
        }

        public void cancel() {
            timer.cancel();
            // Calls onFinish after stopping the timer, so listeners cannot tell a cancel from a
            // natural finish.
            listener.onFinish();
        }
    }


    public interface CountDownListener {
        void onStart();

        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
