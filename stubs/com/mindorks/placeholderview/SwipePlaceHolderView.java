/*
 * Stand-in for the PlaceHolderView library's SwipePlaceHolderView (not served): a stack of cards,
 * each a resolver bound through its generated <Resolver>$SwipeViewBinder. Dragging the top card to
 * the right swipes it in, to the left swipes it out; a short drag puts it back.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SwipePlaceHolderView extends FrameLayout {
    int displayViewCount = 20;
    SwipeDecor decor = new SwipeDecor();
    private final List<Card> cards = new ArrayList<>();
    private final SwipeViewBuilder<SwipePlaceHolderView> builder = new SwipeViewBuilder<>(this);
    private float downX;

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class FrameView extends FrameLayout {
        public FrameView(Context context) {
            super(context);
        }
    }

    public static class SwipeOption {
    }

    private static final class Card {
        final Object resolver;
        final SwipeViewBinder binder;
        final FrameView frame;

        Card(Object resolver, SwipeViewBinder binder, FrameView frame) {
            this.resolver = resolver;
            this.binder = binder;
            this.frame = frame;
        }
    }

    public <S extends SwipePlaceHolderView> SwipeViewBuilder<S> getBuilder() {
        return (SwipeViewBuilder<S>) builder;
    }

    public SwipePlaceHolderView addView(Object resolver) {
        SwipeViewBinder binder;
        try {
            binder = (SwipeViewBinder) Class.forName(resolver.getClass().getName() + "$SwipeViewBinder")
                    .getConstructor(resolver.getClass()).newInstance(resolver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No SwipeViewBinder for " + resolver.getClass(), e);
        }
        FrameView frame = new FrameView(getContext());
        LayoutInflater.from(getContext()).inflate(binder.getLayoutId(), frame, true);
        binder.bindViews(resolver, frame);
        binder.resolveView(resolver);
        cards.add(new Card(resolver, binder, frame));
        layoutCards();
        return this;
    }

    /** Empties the stack: its card list and the views it shows. */
    @Override
    public void removeAllViews() {
        cards.clear();
        super.removeAllViews();
    }

    /** The top card is the first added and is drawn last; the ones below are scaled down a little. */
    void layoutCards() {
        super.removeAllViews();
        int shown = Math.min(cards.size(), displayViewCount);
        for (int i = shown - 1; i >= 0; i--) {
            FrameView frame = cards.get(i).frame;
            float scale = 1f - i * decor.getRelativeScale();
            frame.setScaleX(scale);
            frame.setScaleY(scale);
            frame.setTranslationY(i * decor.getPaddingTop());
            super.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !cards.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cards.isEmpty()) {
            return false;
        }
        Card top = cards.get(0);
        // Only horizontal movement is read, so a vertical drag never swipes a card here.
        float dx = event.getX() - downX;
        float threshold = Math.max(getWidth() / 3f, 1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                top.frame.setTranslationX(dx);
                if (dx > threshold) {
                    top.binder.bindSwipeInState();
                } else if (dx < -threshold) {
                    top.binder.bindSwipeOutState();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) <= threshold) {
                    top.frame.setTranslationX(0);
                    top.binder.bindSwipeCancelState();
                    break;
                }
                // The card leaves the stack at once, with no animation carrying it off screen as
                // the library does.
                cards.remove(0);
                layoutCards();
                if (dx > 0) {
                    top.binder.bindSwipeIn(top.resolver);
                } else {
                    top.binder.bindSwipeOut(top.resolver);
                }
                top.binder.unbind();
                break;
            default:
                break;
        }
        return true;
    }
}
