/*
 * Stand-in for the PlaceHolderView library's SwipeDirectionalViewBinder (not served).
 */
package com.mindorks.placeholderview;

public abstract class SwipeDirectionalViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipeDirectionalOption, Q extends SwipeDecor> extends SwipeViewBinder<T, V, P, Q> {

    public SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }
}
