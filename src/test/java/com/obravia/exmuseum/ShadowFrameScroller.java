package com.obravia.exmuseum;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

/**
 * Test host helper. Robolectric's paused clock stands still, so a Scroller never reaches its end and
 * a view that re-posts itself until its scroll ends (the pull-to-refresh header) would spin for ever.
 * Here each step of a running scroll lets one frame (16 ms) pass, as it does on a phone.
 */
@Implements(Scroller.class)
public class ShadowFrameScroller {
    @RealObject
    Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (!real.isFinished()) ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
