/*
 * Stand-in for the PlaceHolderView library's SwipeViewBuilder (not served).
 */
package com.mindorks.placeholderview;

/**
 * Only display count and decor can be set here, unlike the library's builder.
 */
public class SwipeViewBuilder<S extends SwipePlaceHolderView> {
    private final S swipeView;

    public SwipeViewBuilder(S swipeView) {
        this.swipeView = swipeView;
    }

    public SwipeViewBuilder<S> setDisplayViewCount(int count) {
        swipeView.displayViewCount = count;
        swipeView.layoutCards();
        return this;
    }

    public SwipeViewBuilder<S> setSwipeDecor(SwipeDecor decor) {
        swipeView.decor = decor;
        swipeView.layoutCards();
        return this;
    }
}
