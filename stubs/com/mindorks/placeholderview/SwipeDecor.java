/*
 * Stand-in for the PlaceHolderView library's SwipeDecor (not served): how the card stack looks.
 */
package com.mindorks.placeholderview;

public class SwipeDecor {
    private int paddingTop;
    private float relativeScale;
    /**
     * Both message layouts are stored but never shown over a dragged card, unlike the library,
     * which shows them during a swipe.
     */
    private int swipeInMsgLayoutId;
    private int swipeOutMsgLayoutId;

    public SwipeDecor setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public SwipeDecor setRelativeScale(float relativeScale) {
        this.relativeScale = relativeScale;
        return this;
    }

    public SwipeDecor setSwipeInMsgLayoutId(int layoutId) {
        swipeInMsgLayoutId = layoutId;
        return this;
    }

    public SwipeDecor setSwipeOutMsgLayoutId(int layoutId) {
        swipeOutMsgLayoutId = layoutId;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public float getRelativeScale() {
        return relativeScale;
    }
}
