/*
 * Starts the push-setting and text-size screens straight from their intents and checks their
 * effects. Turning push off is stored in shared preferences, stops JPush and is still off on a
 * fresh start. The two seek bars set the sample text's size in sp and its extra line spacing in
 * dp.
 */
package com.obravia.exmuseum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.obravia.exmuseum.controller.activity.DebugActivity;
import com.obravia.exmuseum.controller.activity.PullSettingActivity;
import com.obravia.exmuseum.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** Jobs J13, J14: the push switch and the text-size screen (nothing in this version opens them: started by their intents). */
public class SettingScreensTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views can be looked up
     * as soon as this returns.
     */
    private <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app(), c)).setup().get();
    }

    @Test
    public void pushSwitchedOffIsKeptAndStopsPush() {
        PullSettingActivity setting = start(PullSettingActivity.class);
        Switch push = setting.findViewById(R.id.switchButton);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(SPUtil.getSP().getBoolean("key_is_close_pull_setting", true));
        assertTrue(JPushInterface.isPushStopped(app()));
        // A second, fresh instance has to read the stored flag, so an unchecked switch there shows
        // the choice was kept.
        assertFalse(((Switch) start(PullSettingActivity.class).findViewById(R.id.switchButton)).isChecked());
    }

    @Test
    public void seekBarsSetTheSampleTextsSizeAndLineSpacing() {
        DebugActivity debug = start(DebugActivity.class);
        ((SeekBar) debug.findViewById(R.id.seekBar1)).setProgress(24);
        ((SeekBar) debug.findViewById(R.id.seekBar2)).setProgress(10);
        TextView sample = debug.findViewById(R.id.tvContent);
        float sp = debug.getResources().getDisplayMetrics().scaledDensity, dp = debug.getResources().getDisplayMetrics().density;
        assertEquals(24 * sp, sample.getTextSize(), 0.5f);
        // The spacing is expected as 10 dp cut down to whole pixels. For example, density 1.5
        // gives (int) 15.0 = 15. The 0.5 tolerance allows for float rounding.
        assertEquals((int) (10 * dp), sample.getLineSpacingExtra(), 0.5f);
        assertTrue(shows(debug, "字体大小24") && shows(debug, "行距10"));
    }
}
