/*
 * Second step of creating a file: the user picks a start date on three wheels and one of four
 * weather icons, and both are passed on to CreateFileEndTimeActivity along with the file name from
 * the launching intent. The static initDateWheels fills the wheels and keeps the day range valid
 * for the chosen month. Its callback stores the chosen year, month and day as strings and rewrites
 * tvTime. The Next action will not go on while tvWeather is empty.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelTime;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.Calendar;

public class CreateFileStartTimeActivity extends BaseActivity {

    public static final String EXTRA_FILE_NAME = "extra_file_name";

    @BindView(R.id.timepicker)
    View timepickerview;
    @BindView(R.id.ivShine)
    ImageView ivShine;
    @BindView(R.id.ivRain)
    ImageView ivRain;
    @BindView(R.id.ivCloudy)
    ImageView ivCloudy;
    @BindView(R.id.ivSnow)
    ImageView ivSnow;
    @BindView(R.id.tvWeather)
    TextView tvWeather;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.year)
    WheelView yearView;
    @BindView(R.id.month)
    WheelView monthView;
    @BindView(R.id.day)
    WheelView dayView;

    private WheelTime wheelTime;

    private String fileName;

    /**
     * Last date picked on the wheels, as strings; month and day are zero-padded to two digits by
     * updateTimeTextView before display.
     */
    private String curYear;
    private String curMouth;
    private String curDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_file_start_time);
        // The wheels are set up first; the manual callback at the end of initDateWheels fills
        // tvTime with today's date as soon as the screen is built.
        initWheelView();

        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
    }

    private void initWheelView() {
        initDateWheels(yearView, monthView, dayView, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel positions are read rather than index, since index only tells which
                // wheel moved. Year position 0 is 1900, and month and day positions are
                // zero-based, hence the +1.
                curYear = String.valueOf(1900 + yearView.getCurrentItem());
                curMouth = String.valueOf(monthView.getCurrentItem() + 1);
                curDay = String.valueOf(dayView.getCurrentItem() + 1);
                updateTimeTextView();
            }
        });
    }

    /**
     * 年月日三个滚轮：1900 年到今年，和新建档案页的日期选择一样；先停在今天。每转一次（和开始时）回调 listener
     */
    static void initDateWheels(final WheelView yearView, final WheelView monthView, final WheelView dayView, final OnItemSelectedListener listener) {
        Calendar calendar = Calendar.getInstance();
        // Year positions run from 0 for 1900 up to this year, so position = year - 1900. Month
        // positions 0 to 11 line up with Calendar.MONTH, and day position = day - 1.
        yearView.setAdapter(new NumericWheelAdapter(1900, calendar.get(Calendar.YEAR)));
        yearView.setCurrentItem(calendar.get(Calendar.YEAR) - 1900);
        monthView.setAdapter(new NumericWheelAdapter(1, 12));
        monthView.setCurrentItem(calendar.get(Calendar.MONTH));
        dayView.setAdapter(new NumericWheelAdapter(1, 31));
        dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        OnItemSelectedListener dateListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Works out how many days the picked month has. clear() drops the time fields,
                // then the first of that month is set so getActualMaximum gives its length; for
                // example, year position 100 (2000) and month position 1 (February) give 29.
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(1900 + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
                int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The day adapter is rebuilt on every change. If the old day lies past the month's
                // end it moves to the last day; for example, the 31st (position 30) becomes the
                // 29th (position 28) for February 2000.
                dayView.setAdapter(new NumericWheelAdapter(1, maxDay));
                if (dayView.getCurrentItem() > maxDay - 1) {
                    dayView.setCurrentItem(maxDay - 1);
                }
                // Forwarded only after the day is clamped, so the callback reads a valid date.
                listener.onItemSelected(index);
            }
        };
        yearView.setOnItemSelectedListener(dateListener);
        monthView.setOnItemSelectedListener(dateListener);
        dayView.setOnItemSelectedListener(dateListener);
        // Called once by hand so the day range and the callback run for today's date before any
        // wheel is turned.
        dateListener.onItemSelected(0);
    }

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    @OnClick({R.id.ivShine, R.id.ivRain, R.id.ivCloudy, R.id.ivSnow})
    void selectWeather(View view) {
        // All four icons are reset first so only the tapped one shows its selected drawable.
        setDefaultImageView();
        switch (view.getId()) {
            case R.id.ivShine:
                ivShine.setImageResource(R.drawable.file_weather_sunny_selected);
                tvWeather.setText("晴");
                break;
            case R.id.ivRain:
                ivRain.setImageResource(R.drawable.file_weather_rainy_selected);
                tvWeather.setText("雨");
                break;
            case R.id.ivCloudy:
                ivCloudy.setImageResource(R.drawable.file_weather_cloudy_selected);
                tvWeather.setText("阴");
                break;
            case R.id.ivSnow:
                ivSnow.setImageResource(R.drawable.file_weather_snow_selected);
                tvWeather.setText("雪");
                break;
        }
    }

    @OnClick(R.id.ibNext)
    void onCreate() {
        // In this class tvWeather is set only by selectWeather, so empty text means no weather
        // icon has been tapped yet.
        if (TextUtils.isEmpty(tvWeather.getText())) {
            ToastUtils.show(MyApplication.getInstance(), "请选择开始天气");
            return;
        }

        // Extras go under literal keys, the first equal to EXTRA_FILE_NAME, and the date is sent
        // as tvTime's display text. This screen is not finished, so going back from the next step
        // returns here.
        Intent intent = new Intent(this, CreateFileEndTimeActivity.class);
        intent.putExtra("extra_file_name", fileName);
        intent.putExtra("extra_start_weather", tvWeather.getText().toString());
        intent.putExtra("extra_start_data", tvTime.getText().toString());
        startActivity(intent);
    }

    void setDefaultImageView() {
        ivShine.setImageResource(R.drawable.file_weather_sunny);
        ivRain.setImageResource(R.drawable.file_weather_rainy);
        ivCloudy.setImageResource(R.drawable.file_weather_cloudy);
        ivSnow.setImageResource(R.drawable.file_weather_snow);
    }

    private void updateTimeTextView() {
        // Pads single digits; for example, month position 2 gives "3" and then "03", so month and
        // day always show two digits in tvTime.
        if (curMouth.length() < 2) {
            curMouth = "0" + curMouth;
        }
        if (curDay.length() < 2){
            curDay = "0" + curDay;
        }


        tvTime.setText(curYear + "年" + curMouth + "月" + curDay + "日");
    }


}
