/*
 * Lists the twelve zodiac signs with their date ranges so the user can pick one. It reports the
 * choice by posting the chosen Constellation object on EventBus and then closes. Nothing comes
 * back through an activity result, so a caller must be subscribed to the event to receive the
 * pick.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.adapter.ConstellationAdapter;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.model.Constellation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ConstellationActivity extends ToolbarActivity<CommonToolBar> {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * The order of this list is the order of the rows, and selectItem indexes it by row position,
     * so the two must stay in step.
     */
    ArrayList<Constellation> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation);
        getToolBar().setTitle("星座");
        getToolBar().setShowRightVisibility(View.GONE);

        // Twelve entries, each a sign name and its date range; the Capricorn entry's range crosses
        // the year end.
        data = new ArrayList<>();
        data.add(new Constellation("白羊座", "3月21日 - 4月20日"));
        data.add(new Constellation("金牛座", "4月21日 - 5月21日"));
        data.add(new Constellation("双子座", "5月22日 - 6月21日"));
        data.add(new Constellation("巨蟹座", "6月22日 - 7月22日"));
        data.add(new Constellation("狮子座", "7月23日 - 8月22日"));
        data.add(new Constellation("处女座", "8月23日 - 9月22日"));
        data.add(new Constellation("天秤座", "9月23日 - 10月23日"));
        data.add(new Constellation("天蝎座", "10月24日 - 11月22日"));
        data.add(new Constellation("射手座", "11月23日 - 12月21日"));
        data.add(new Constellation("摩羯座", "12月22日 - 1月20日"));
        data.add(new Constellation("水瓶座", "1月21日 - 2月18日"));
        data.add(new Constellation("双鱼座", "2月19日 - 3月20日"));
        listView.setAdapter(new ConstellationAdapter(this,data));
    }


    /**
     * isInit marks the first-run profile flow (UserInitActivity). The picker works the same either
     * way: the choice still comes back on EventBus.
     */
    public static void openActivity(Activity activity, boolean isInit) {
        activity.startActivity(new Intent(activity, ConstellationActivity.class));
    }

    @OnItemClick(R.id.listView)
    void selectItem(int position) {
        // Posts the list element itself, so the subscriber receives the same object shown in the
        // tapped row.
        EventBus.getDefault().post(data.get(position));
        finish();
    }


    @Override
    public CommonToolBar bindToolbar() {
        // Looks the toolbar up in the activity_constellation layout by R.id.toolBar and casts it,
        // so that view must be a CommonToolBar.
        return (CommonToolBar) getViewById(R.id.toolBar);
    }
}
