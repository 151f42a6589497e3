/*
 * City picker offering two kinds of choice: the cities parsed from the "city_list" asset, each
 * tagged with its province name, and the device's current location from the AMap client. Either
 * choice stores a "province city" string in curSelectCity. A list tap clears ivYes, and tapping
 * the location row shows ivYes and clears the list highlight. The toolbar's Done button posts an
 * EventCity carrying that string as the name, then finishes. Location lookup starts in localCity
 * once permission is granted, either straight from onCreate or from the permission callback.
 */
package com.obravia.exmuseum.controller.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.adapter.CityAdapter;
import com.obravia.exmuseum.controller.adapter.CommonRecyclerAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.model.data.City;
import com.obravia.exmuseum.model.event.EventCity;
import com.obravia.exmuseum.model.result.CityResult;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CityActivity extends ToolbarActivity<NewCommonToolBar2_6> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCurCity)
    TextView tvCurCity;
    @BindView(R.id.ivYes)
    ImageView ivYes;

    /**
     * This starts empty, so pressing Done before any choice posts a City whose name is empty.
     */
    private String curSelectCity = "";

    /**
     * These are requested with request code 0, which onRequestPermissionsResult checks.
     */
    static final String[] LOCATIONGPS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private CityAdapter cityAdapter;
    private ArrayList<City> cities = new ArrayList<>();

    private AMapLocationClient mLocationClient = null;
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            hideLoading();
            // A null location or a nonzero error code is ignored, leaving the label as it was,
            // though loading is already hidden.
            if (null != location && location.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                // Stopped after the first usable fix, so the label is set once per start.
                mLocationClient.stopLocation();
                tvCurCity.setText(location.getProvince() + " " + location.getCity());
                // If the location row was chosen before the fix arrived, the selection follows the
                // new label.
                if (ivYes.getVisibility() == View.VISIBLE) {
                    curSelectCity = tvCurCity.getText().toString();
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // The posted City has only its name set, to the whole combined string.
        getToolBar().setTitle("选择城市").setRightText("完成").setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                City city = new City();
                city.setName(curSelectCity);
                EventBus.getDefault().post(new EventCity(city));
                finish();
            }
        });

        // This client is destroyed and replaced whenever localCity runs; onDestroy releases
        // whichever client is current.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        cityAdapter = new CityAdapter(this, cities);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<City>() {
            @Override
            public void onItemClick(City city, int position) {
                // This uses the same format as the location label; for example, province
                // "Guangdong" and city "Shenzhen" give "Guangdong Shenzhen".
                curSelectCity = city.getProvinceName() + " " + city.getName();
                cityAdapter.setSelectIndex(position);
                cityAdapter.notifyDataSetChanged();
                ivYes.setVisibility(View.GONE);
            }
        });

        // When this returns true, location starts now; otherwise the result arrives in
        // onRequestPermissionsResult under code 0.
        if (MyApplication.getInstance().requestPermissions(this, 0, LOCATIONGPS)) {
            localCity();
        }

        // The asset has two levels, provinces holding districts. Any parse failure is only
        // printed, and cities added before it stay in the list without a refresh.
        try {
            String json = FileUtil.readAssetsTxt(this, "city_list");
            CityResult cityResult = JSONUtil.fromJson(json, CityResult.class);
            for (CityResult.DistrictsBeanX districtsBeanX : cityResult.getDistricts()) {
                for (City city : districtsBeanX.getDistricts()) {
                    city.setProvinceName(districtsBeanX.getName());
                    cities.add(city);
                }
            }
            cityAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Only the first result, the coarse-location permission, decides whether location
            // starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                localCity();
            } else {
                ToastUtils.show(MyApplication.getInstance(), "请允许获取定位权限");
            }
        }
    }

    /**
     * Any previous client is destroyed before a new one is made, so repeated calls never leave two
     * clients running. The loading shown here is hidden only when the listener gets a callback.
     */
    public void localCity() {
        showLoading();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public NewCommonToolBar2_6 bindToolbar() {
        return (NewCommonToolBar2_6) getViewById(R.id.toolBar);
    }

    @OnClick(R.id.llLocation)
    void selectLocation() {
        // If no fix has arrived yet, this takes the current label text, and the listener
        // overwrites it once a fix lands because ivYes is now visible.
        curSelectCity = tvCurCity.getText().toString();
        cityAdapter.setSelectIndex(-1);
        ivYes.setVisibility(View.VISIBLE);
    }
}
