/*
 * Second step of creating a file: it reads the name, start date and start weather passed in the
 * intent. The user then picks an end date on three wheels and an end weather from four icons, and
 * Next posts all five values to create the file. Wheel changes rebuild the tvTime text through
 * updateTimeTextView, the weather icons set tvWeather, and onNext reads both texts back, parsing
 * tvTime with the pattern used for the start date. On a successful request it opens
 * PrivateFileEditActivity for the new archive, posts an Archive event and asks the application to
 * finish the creation screens.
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

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelTime;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveCreateModel;
import com.obravia.exmuseum.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CreateFileEndTimeActivity extends BaseActivity {
    /**
     * Pattern for both the incoming start date and tvTime; updateTimeTextView writes the same
     * year, month and day markers, so its text parses with this pattern.
     */
    private static final String DATE_FORMAT = "yyyy年MM月dd日";
    public static final String EXTRA_FILE_NAME = "extra_file_name";
    public static final String EXTRA_START_DATA = "extra_start_data";
    public static final String EXTRA_START_WEATHER = "extra_start_weather";

    @BindView(R.id.timepicker)
    View timepickerview;

    @BindView(R.id.ivShine)
    ImageView ivShine;//晴
    @BindView(R.id.ivRain)
    ImageView ivRain;//雨
    @BindView(R.id.ivCloudy)
    ImageView ivCloudy;//阴
    @BindView(R.id.ivSnow)
    ImageView ivSnow;//雪
    @BindView(R.id.tvWeather)
    TextView tvWeather;//天气
    @BindView(R.id.tvTime)
    TextView tvTime;//结束时间

    @BindView(R.id.year)
    WheelView yearView;//年
    @BindView(R.id.month)
    WheelView monthView;//月
    @BindView(R.id.day)
    WheelView dayView;//日

    private WheelTime wheelTime;
    /**
     * Wheel values kept as strings and set on each wheel selection; updateTimeTextView zero-pads
     * month and day in place.
     */
    private String curYear;//当前年
    private String curMouth;//当前月
    private String curDay;//当前日
    private SimpleDateFormat sdf;
    private String fileName;
    private String startData;
    private String startWeather;
    /**
     * Parsed form of startData, compared with the end date in onNext; it stays null if startData
     * does not parse.
     */
    private Date startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_file_end_time);

        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        startData = getIntent().getStringExtra(EXTRA_START_DATA);
        startWeather = getIntent().getStringExtra(EXTRA_START_WEATHER);
        // sdf is created before the parse and kept for onNext, so both dates are read with one
        // pattern.
        sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            startDate = sdf.parse(startData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initWheelView();
    }

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    @OnClick({R.id.ivShine, R.id.ivRain, R.id.ivCloudy, R.id.ivSnow})
    void selectWeather(View v) {
        // All four icons are reset to their unselected images first, so only the clicked one shows
        // as selected.
        setDefaultImageView();
        switch (v.getId()) {
            case R.id.ivShine:
                ivShine.setImageResource(R.drawable.file_weather_sunny_selected);
                tvWeather.setText("晴");
                break;
            case R.id.ivRain:
                ivRain.setImageResource(R.drawable.file_weather_rainy_selected);
                tvWeather.setText("下雨");
                break;
            case R.id.ivCloudy:
                ivCloudy.setImageResource(R.drawable.file_weather_cloudy_selected);
                tvWeather.setText("阴");
                break;
            case R.id.ivSnow:
                ivSnow.setImageResource(R.drawable.file_weather_snow_selected);
                tvWeather.setText("下雪");
                break;
        }
    }

    @OnClick(R.id.ibNext)
    void onNext() {
        // Weather is checked before the date, so an empty weather text stops here even if no end
        // date was picked.
        if (TextUtils.isEmpty(tvWeather.getText())) {
            ToastUtils.show(MyApplication.getInstance(), "请选择结束的天气");
            return;
        }
        try {
            // When tvTime does not hold text in the pattern, parse throws and the catch below asks
            // for an end time instead.
            Date endDate = sdf.parse(tvTime.getText().toString());
            // Rejects an end date equal to or before the start. The same day gives a difference of
            // 0, which meets the >= 0 test and is refused, while any later day gives a negative
            // difference and passes.
            if (startDate.getTime() - endDate.getTime() >= 0) {
                ToastUtils.show(MyApplication.getInstance(), "结束时间不能小于开始时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ToastUtils.show(MyApplication.getInstance(), "请选择结束时间");
            return;
        }

        // Dates are sent as the displayed text, not as timestamps, so the server receives the same
        // pattern the user sees.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", fileName);
        map.put("start_dt", startData);
        map.put("s_weather", startWeather);
        map.put("end_dt", tvTime.getText().toString());
        map.put("e_weather", tvWeather.getText().toString());
        showLoading();
        HttpDataHelper.autoRequsetRawPost(URLConfig.CREATE_FILE, map, ArchiveCreateModel.class, new HttpDataHelper.OnAutoRequestListener<ArchiveCreateModel>() {
            @Override
            public void onRequestSuccess(ArchiveCreateModel model, Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // The edit screen gets a new Archive that carries only the returned id and the
                // local file name.
                Intent intent = new Intent(CreateFileEndTimeActivity.this, PrivateFileEditActivity.class);
                Archive archive = new Archive();
                archive.setArchive_id(model.getArchive_id());
                archive.setName(fileName);
                intent.putExtra("EXTRA_PRIVATE_FILE", archive);
                startActivity(intent);
                // An empty Archive is posted on EventBus before the application is told to finish
                // the creation screens, and both happen after the edit screen has been started.
                EventBus.getDefault().post(new Archive());
                MyApplication.getInstance().finishCreateFileActivity();
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    void setDefaultImageView() {
        ivShine.setImageResource(R.drawable.file_weather_sunny);
        ivRain.setImageResource(R.drawable.file_weather_rainy);
        ivCloudy.setImageResource(R.drawable.file_weather_cloudy);
        ivSnow.setImageResource(R.drawable.file_weather_snow);
    }

    private void updateTimeTextView() {
        // Pads month and day to two digits to match MM and dd; for example, month index 2 gives
        // "3", which becomes "03". The values are reassigned from the wheels before every call, so
        // the padding never stacks.
        if (curMouth.length() < 2) {
            curMouth = "0" + curMouth;
        }
        if (curDay.length() < 2) {
            curDay = "0" + curDay;
        }
        tvTime.setText(curYear + "年" + curMouth + "月" + curDay + "日");
    }

    private void initWheelView() {
        // The wheel setup is shared with CreateFileStartTimeActivity through its static
        // initDateWheels; this screen supplies only the listener.
        CreateFileStartTimeActivity.initDateWheels(yearView, monthView, dayView, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Wheel indices are zero-based: year index 0 maps to 1900, and month and day add
                // 1, so month index 0 is "1". All three values are reread on any wheel change, so
                // tvTime reflects all three wheels together.
                curYear = String.valueOf(1900 + yearView.getCurrentItem());
                curMouth = String.valueOf(monthView.getCurrentItem() + 1);
                curDay = String.valueOf(dayView.getCurrentItem() + 1);
                updateTimeTextView();
            }
        });
    }
}
