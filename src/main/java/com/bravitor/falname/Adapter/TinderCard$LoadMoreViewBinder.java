/*
 * Plain TinderCard binder with an added load-more hook that does nothing with the card.
 */
package com.bravitor.falname.Adapter;

import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class TinderCard$LoadMoreViewBinder extends TinderCard$ViewBinder {
    public TinderCard$LoadMoreViewBinder(TinderCard card) {
        super(card);
    }

    public void bindLoadMore(TinderCard card) {
    }
}
