/*
 * Stand-in for the PlaceHolderView library's ExpandableViewBinder (not served).
 */
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {
    private boolean expanded;

    /**
     * Ignores collapseIfOtherExpanded and isParent, so expanding one item here leaves the others
     * expanded.
     */
    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean collapseIfOtherExpanded, boolean isParent) {
        super(resolver, layoutId, nullable);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        bindExpand(getResolver());
    }

    public void collapse() {
        expanded = false;
        bindCollapse(getResolver());
    }

    public abstract void bindExpand(T resolver);

    public abstract void bindCollapse(T resolver);
}
