/*
 * Stand-in for the SwipeMenuListView library's SwipeMenuCreator.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
