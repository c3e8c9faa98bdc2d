/*
 * Binds a TinderCard to tinder_card_view as a plain item with no swipe or expand handling.
 * bindViews fills the card's view fields, resolveView calls onResolved to populate them, and
 * unbind releases the card's references. LoadMoreViewBinder extends this class and inherits all
 * three steps.
 */
package com.bravitor.falname.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;

import com.mindorks.placeholderview.annotations.Keep;
import com.bravitor.falname.R;

@Keep
public class TinderCard$ViewBinder extends ViewBinder<TinderCard, View> {
    public TinderCard$ViewBinder(TinderCard card) {
        super(card, R.layout.tinder_card_view, false);
    }

    public void bindClick(TinderCard card, View view) {
    }

    public void bindLongClick(TinderCard card, View view) {
    }

    public void bindViewPosition(TinderCard card, int position) {
    }

    /**
     * Runs before resolveView, so that onResolved finds the six fields set.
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
     * Only acts when nullable with a resolver present, and leaves the card with nulled views,
     * context, profile and database references.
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
