/*
 * Stand-in for the PlaceHolderView library's ViewBinder (not served): the base of the generated
 * binders, which hold one resolver and the layout it is shown with.
 */
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {
    private T resolver;
    private final int layoutId;
    private final boolean nullable;
    private Object animationResolver;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    public T getResolver() {
        return resolver;
    }

    public void setResolver(T resolver) {
        this.resolver = resolver;
    }

    public void setAnimationResolver(Object animationResolver) {
        this.animationResolver = animationResolver;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isNullable() {
        return nullable;
    }

    public abstract void bindViews(T resolver, V view);

    public abstract void resolveView(T resolver);

    public abstract void unbind();
}
