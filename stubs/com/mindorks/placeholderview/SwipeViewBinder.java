/*
 * Stand-in for the PlaceHolderView library's SwipeViewBinder (not served): what a swipe card's
 * generated binder is told of the swipes.
 */
package com.mindorks.placeholderview;

public abstract class SwipeViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipePlaceHolderView.SwipeOption, Q extends SwipeDecor> extends ViewBinder<T, V> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    public abstract void bindSwipeIn(T resolver);

    public abstract void bindSwipeOut(T resolver);

    public abstract void bindSwipeInState();

    public abstract void bindSwipeOutState();

    public abstract void bindSwipeCancelState();
}
