/*
 * Connects a TinderCard to the tinder_card_view layout inside a directional swipe stack. bindViews
 * copies six views from the inflated frame into the card's public fields, then resolveView has the
 * card fill them with the profile's images and text. Swipe-in and swipe-out are forwarded to the
 * card's handlers, which write to the database. The three state callbacks go through the stored
 * resolver instead of a passed card, so they depend on unbind not having run yet, because unbind
 * clears the card's fields and drops the resolver.
 */
package com.bravitor.falname.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalOption;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.bravitor.falname.R;

@Keep
public class TinderCard$DirectionalViewBinder extends SwipeDirectionalViewBinder<TinderCard, SwipePlaceHolderView.FrameView, SwipeDirectionalOption, SwipeDecor> {
    public TinderCard$DirectionalViewBinder(TinderCard card) {
        super(card, R.layout.tinder_card_view, false);
    }

    public void bindClick(TinderCard card, SwipePlaceHolderView.FrameView frameView) {
    }

    public void bindLongClick(TinderCard card, SwipePlaceHolderView.FrameView frameView) {
    }

    /**
     * Uses the resolver kept by the base class, not a parameter, so the card must still be
     * attached; after unbind the resolver is null.
     */
    public void bindSwipeCancelState() {
        this.getResolver().onSwipeCancelState();
    }

    public void bindSwipeHead(TinderCard card) {
    }

    /**
     * Swipe-in deletes only the card's moderation entry, through TinderCard.onSwipeIn.
     */
    public void bindSwipeIn(TinderCard card) {
        card.onSwipeIn();
    }

    public void bindSwipeInDirectional(SwipeDirection direction) {
    }

    public void bindSwipeInState() {
        this.getResolver().onSwipeInState();
    }

    /**
     * Swipe-out resets the entry's status and deletes its moderation entry, through
     * TinderCard.onSwipedOut.
     */
    public void bindSwipeOut(TinderCard card) {
        card.onSwipedOut();
    }

    public void bindSwipeOutDirectional(SwipeDirection direction) {
    }

    public void bindSwipeOutState() {
        this.getResolver().onSwipeOutState();
    }

    public void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
    }

    public void bindSwipeView(SwipePlaceHolderView.FrameView frameView) {
    }

    public void bindSwipingDirection(SwipeDirection direction) {
    }

    public void bindViewPosition(TinderCard card, int position) {
    }

    /**
     * Must run before resolveView, because onResolved writes into these fields; an id missing from
     * the layout would leave its field null.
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
     * Clears nothing unless the binder is nullable and still holds a resolver. Clearing the
     * context, views and database references stops the card from holding them, and nulling the
     * resolver makes a second call return at once.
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
