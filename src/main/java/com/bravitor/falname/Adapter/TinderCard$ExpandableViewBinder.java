/*
 * Binds a TinderCard to the same tinder_card_view layout as an expandable item that a tap opens or
 * closes. bindViews looks up the views into the card's fields, and resolveView has the card fill
 * them. No swipe events reach the card here, so this binder triggers none of its database writes,
 * and its unbind leaves the card's references in place.
 */
package com.bravitor.falname.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;

import com.mindorks.placeholderview.annotations.Keep;
import com.bravitor.falname.R;

@Keep
public class TinderCard$ExpandableViewBinder extends ExpandableViewBinder<TinderCard, View> {
    public TinderCard$ExpandableViewBinder(TinderCard card) {
        super(card, R.layout.tinder_card_view, false, false, false);
    }

    @Deprecated public void bindAnimation(int width, int height, View view) {
    }

    public void bindChildPosition(int position) {
    }

    public void bindClick(TinderCard card, View view) {
    }

    public void bindCollapse(TinderCard card) {
    }

    public void bindExpand(TinderCard card) {
    }

    public void bindLongClick(TinderCard card, View view) {
    }

    public void bindParentPosition(int position) {
    }

    /**
     * Puts one click listener on the whole item view that flips the state on each tap: it
     * collapses when expanded and expands otherwise, so repeated taps alternate.
     */
    public void bindToggle(TinderCard card, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                if(TinderCard$ExpandableViewBinder.this.isExpanded()) {
                    TinderCard$ExpandableViewBinder.this.collapse();
                }
                else {
                    TinderCard$ExpandableViewBinder.this.expand();
                }
            }
        });
    }

    public void bindViewPosition(TinderCard card, int position) {
    }

    /**
     * Must precede resolveView, since onResolved loads images and text into these fields.
     */
    public void bindViews(TinderCard card, View view) {
        card.foto_1 = ((ImageView)view.findViewById(R.id.foto_1));
        card.foto_2 = ((ImageView)view.findViewById(R.id.foto_2));
        card.foto_3 = ((ImageView)view.findViewById(R.id.foto_3));
        card.txt_fal_id = ((TextView)view.findViewById(R.id.txt_fal_id));
        card.txt_user_id = ((TextView)view.findViewById(R.id.txt_user_id));
        card.txt_ad = ((TextView)view.findViewById(R.id.txt_ad));
    }

    public void recycleView() {
        TinderCard resolver = this.getResolver();
    }

    public void resolveView(TinderCard card) {
        card.onResolved();
    }

    /**
     * Empty, unlike the other binders' unbind, so the card's views, context and database
     * references stay set after this call.
     */
    @Deprecated public void unbind() {
    }
}
