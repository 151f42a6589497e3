// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.adapters.BaseSwipeAdapter: a list adapter
// whose rows hold a SwipeLayout (found by getSwipeLayoutResourceId) and that can close them.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    /** Each row's SwipeLayout and the position it currently shows. */
    private final Map<SwipeLayout, Integer> shown = new WeakHashMap<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : generateView(position, parent);
        SwipeLayout swipe = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipe != null) {
            if (convertView != null) {
                swipe.close(false); // a recycled row shows its new position closed
            }
            shown.put(swipe, position);
        }
        fillValues(position, view);
        return view;
    }

    public void closeItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> entry : shown.entrySet()) {
            if (entry.getValue() == position) {
                entry.getKey().close();
            }
        }
    }

    public void closeAllItems() {
        for (SwipeLayout swipe : shown.keySet()) {
            swipe.close();
        }
    }
}
