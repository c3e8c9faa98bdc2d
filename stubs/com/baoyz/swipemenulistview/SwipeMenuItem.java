/*
 * Stand-in for the SwipeMenuListView library's SwipeMenuItem.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
    private int width;
    private int icon;

    /**
     * Ignores the context, which the library's item keeps.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        icon = resId;
    }
}
