/*
 * Boots the app from its launcher with the test server running and lets two seconds of the paused
 * clock pass. It then prints the current screen's visible texts, inputs, images and clickable
 * views as an indented tree, and does the same for each dialog still showing. print walks the view
 * tree recursively, and idName supplies each view's resource entry name.
 */
package com.obravia.exmuseum;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the app from its launcher under Robolectric, with the
 * server stand-in running, and prints what the first screen shows: its texts and controls.
 * mvn test -Dtest=StartMain [-Dexmuseum.port=8080]
 */
public class StartMain extends AppTestBase {
    @Test
    public void start() {
        Activity screen = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== 当前界面: " + screen.getClass().getSimpleName() + " (server stand-in: " + server.base() + ")");
        print(screen.getWindow().getDecorView(), "");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            System.out.println("== 对话框: " + d.getClass().getSimpleName());
            print(d.getWindow().getDecorView(), "");
        }
    }

    private void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden branches
        // never print.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && v.getResources() != null ? idName(v) : "";
        String what = null;
        if (v instanceof EditText) what = "输入框 " + id + " 提示: " + ((EditText) v).getHint() + " 内容: " + ((EditText) v).getText();
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) what = (v.isClickable() ? "按钮 " : "文字 ") + id + " " + ((TextView) v).getText();
        else if (v instanceof ImageView) what = (v.isClickable() ? "图片按钮 " : "图片 ") + id;
        else if (v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 0)) what = "可点击 " + v.getClass().getSimpleName() + " " + id;
        if (what != null) System.out.println(indent + what);
        if (v instanceof ViewGroup) {
            // Children are indented one step only under a view that printed a line, so plain
            // layout containers add no depth.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + (what != null ? "  " : ""));
        }
    }

    private static String idName(View v) {
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
