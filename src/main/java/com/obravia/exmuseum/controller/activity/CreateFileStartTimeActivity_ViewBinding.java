/*
 * Hand-written Butter Knife style Unbinder for CreateFileStartTimeActivity. The constructor looks
 * up each bound view in the given root and stores it into the activity's fields. It also attaches
 * debounced click listeners that call selectWeather, back and the no-argument onCreate. Each
 * clickable view is kept in a field of its own so unbind can detach its listener later. unbind may
 * run only once; it nulls the activity's fields and those listeners so the views no longer point
 * back at the activity.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.obravia.exmuseum.R;

public class CreateFileStartTimeActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null afterwards marks the bindings as already released.
     */
    private CreateFileStartTimeActivity target;

    /**
     * Clickable views are kept only so their listeners can be removed in unbind.
     */
    private View shineClick;
    private View rainClick;
    private View cloudyClick;
    private View snowClick;
    private View backClick;
    private View nextClick;

    public CreateFileStartTimeActivity_ViewBinding(CreateFileStartTimeActivity target) {
        // The activity's whole window is searched by starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CreateFileStartTimeActivity_ViewBinding(final CreateFileStartTimeActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, so a layout that drops one
        // of these views fails at bind time instead of later with a null field. The string names
        // the field in that error.
        target.timepickerview = Utils.findRequiredView(source, R.id.timepicker, "field 'timepickerview'");
        View ivShine = Utils.findRequiredView(source, R.id.ivShine, "field 'ivShine' and method 'selectWeather'");
        target.ivShine = Utils.castView(ivShine, R.id.ivShine, "field 'ivShine'", ImageView.class);
        shineClick = ivShine;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // posted back to the main thread, so a fast double tap runs selectWeather once.
        shineClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on because selectWeather picks the weather from its
                // id.
                target.selectWeather(p0);
            }
        });

        View ivRain = Utils.findRequiredView(source, R.id.ivRain, "field 'ivRain' and method 'selectWeather'");
        target.ivRain = Utils.castView(ivRain, R.id.ivRain, "field 'ivRain'", ImageView.class);
        rainClick = ivRain;
        rainClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectWeather(p0);
            }
        });
        View ivCloudy = Utils.findRequiredView(source, R.id.ivCloudy, "field 'ivCloudy' and method 'selectWeather'");
        target.ivCloudy = Utils.castView(ivCloudy, R.id.ivCloudy, "field 'ivCloudy'", ImageView.class);
        cloudyClick = ivCloudy;
        cloudyClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectWeather(p0);
            }
        });
        View ivSnow = Utils.findRequiredView(source, R.id.ivSnow, "field 'ivSnow' and method 'selectWeather'");
        target.ivSnow = Utils.castView(ivSnow, R.id.ivSnow, "field 'ivSnow'", ImageView.class);
        snowClick = ivSnow;
        snowClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectWeather(p0);
            }
        });

        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);

        // Typed lookups also check the view's class, so a layout view at these ids that is not a
        // WheelView fails here.
        target.yearView = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearView'", WheelView.class);
        target.monthView = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthView'", WheelView.class);
        target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", WheelView.class);

        View btnBack = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
        backClick = btnBack;
        backClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View res) {
                target.back();
            }
        });

        // ibNext is wired to the overloaded no-argument onCreate, the Next action, not the
        // lifecycle onCreate(Bundle).
        View fbNext = Utils.findRequiredView(source, R.id.ibNext, "method 'onCreate'");
        nextClick = fbNext;
        nextClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreate();
            }
        });
    }

    @Override
    public void unbind() {
        CreateFileStartTimeActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is held in a local and the field is cleared first, so the activity's fields can
        // still be reset below.
        this.target = null;

        target.timepickerview = null;
        target.ivShine = null;
        target.ivRain = null;
        target.ivCloudy = null;
        target.ivSnow = null;
        target.tvWeather = null;
        target.tvTime = null;

        target.yearView = null;
        target.monthView = null;
        target.dayView = null;
        // Listeners are removed before the view references are dropped, so the views stop holding
        // anonymous listeners that reference the activity.
        shineClick.setOnClickListener(null);
        shineClick = null;
        rainClick.setOnClickListener(null);
        rainClick = null;
        cloudyClick.setOnClickListener(null);
        cloudyClick = null;
        snowClick.setOnClickListener(null);
        snowClick = null;
        backClick.setOnClickListener(null);
        backClick = null;
        nextClick.setOnClickListener(null);
        nextClick = null;
    }
}
