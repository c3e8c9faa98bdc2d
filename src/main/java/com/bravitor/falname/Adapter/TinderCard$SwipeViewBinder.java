/*
 * Binds a TinderCard to tinder_card_view for a swipe stack without directional callbacks.
 * bindViews stores the six looked-up views on the card, and resolveView has the card load images
 * and text into them. Swipe-in and swipe-out are passed to the card, which updates the database.
 * The state callbacks use the stored resolver, so they work only until unbind clears the card's
 * fields and the binder's resolver.
 */
package com.bravitor.falname.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeViewBinder;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.bravitor.falname.R;

@Keep
public class TinderCard$SwipeViewBinder extends SwipeViewBinder<TinderCard, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
    public TinderCard$SwipeViewBinder(TinderCard card) {
        super(card, R.layout.tinder_card_view, false);
    }

    public void bindClick(TinderCard card, SwipePlaceHolderView.FrameView frameView) {
    }

    public void bindLongClick(TinderCard card, SwipePlaceHolderView.FrameView frameView) {
    }

    /**
     * Reaches the card through getResolver, so it needs the card still attached; once unbind has
     * run, the resolver is null.
     */
    public void bindSwipeCancelState() {
        this.getResolver().onSwipeCancelState();
    }

    public void bindSwipeHead(TinderCard card) {
    }

    /**
     * Removes the moderation entry only; the status under Fallar is left unchanged.
     */
    public void bindSwipeIn(TinderCard card) {
        card.onSwipeIn();
    }

    public void bindSwipeInState() {
        this.getResolver().onSwipeInState();
    }

    /**
     * Sets the status to 0 and removes the moderation entry; both writes happen inside the card.
     */
    public void bindSwipeOut(TinderCard card) {
        card.onSwipedOut();
    }

    public void bindSwipeOutState() {
        this.getResolver().onSwipeOutState();
    }

    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    public void bindViewPosition(TinderCard card, int position) {
    }

    /**
     * These lookups must happen before resolveView, because onResolved expects every field to be
     * set.
     */
    public void bindViews(TinderCard card, SwipePlaceHolderView.FrameView frameView) {
        card.foto_1 = ((ImageView)frameView.findViewById(R.id.foto_1));
        card.foto_2 = ((ImageView)frameView.findViewById(R.id.foto_2));
        card.foto_3 = ((ImageView)frameView.findViewById(R.id.foto_3));
        card.txt_fal_id = ((TextView)frameView.findViewById(R.id.txt_fal_id));
        card.txt_user_id = ((TextView)frameView.findViewById(R.id.txt_user_id));
        card.txt_ad = ((TextView)frameView.findViewById(R.id.txt_ad));
    }

    public void recycleView() {
        TinderCard resolver = this.getResolver();
    }

    public void resolveView(TinderCard card) {
        card.onResolved();
    }

    /**
     * Returns early unless the binder is nullable and has a resolver, so a second call, or a call
     * on a non-nullable binder, changes nothing.
     */
    public void unbind() {
        TinderCard resolver = this.getResolver();
        boolean nullable = this.isNullable();
        if(resolver == null || !nullable) {
            return;
        }

        resolver.foto_1 = null;
        resolver.foto_2 = null;
        resolver.foto_3 = null;
        resolver.txt_fal_id = null;
        resolver.txt_user_id = null;
        resolver.txt_ad = null;
        resolver.mProfile = null;
        resolver.mContext = null;
        resolver.mSwipeView = null;
        resolver.fallarRef = null;
        resolver.modRef = null;
        resolver.database = null;
        this.setResolver(null);
        this.setAnimationResolver(null);
    }
}
