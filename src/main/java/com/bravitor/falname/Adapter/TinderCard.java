/*
 * Holds one profile shown as a swipe card and reacts to swipes by writing to the database. A
 * binder first sets the six view fields, then calls onResolved to load three photos and three
 * texts from the profile. A swipe out sets the entry's status to 0 and deletes its moderation
 * entry, while a swipe in only deletes the moderation entry. The binders' unbind nulls every
 * field, after which no method here can run.
 */
package com.bravitor.falname.Adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.fortune.model.Profile;
import app.fal.ImageLoader;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.mindorks.placeholderview.SwipePlaceHolderView;

public class TinderCard {
    /**
     * Set by a binder's bindViews and null before that; onResolved needs all six view fields.
     */
    public ImageView foto_1;

    public ImageView foto_2;

    public ImageView foto_3;

    public TextView txt_fal_id;

    public TextView txt_user_id;

    public TextView txt_ad;

    /**
     * Set by the constructor and nulled again by the binders' unbind.
     */
    public Profile mProfile;
    public Context mContext;
    public SwipePlaceHolderView mSwipeView;
    public DatabaseReference fallarRef, modRef;
    public FirebaseDatabase database;

    /**
     * Fallar entries are addressed by user id and then fal id, and Moderation entries by fal id
     * alone.
     */
    public TinderCard(Context context, Profile profile, SwipePlaceHolderView swipeView) {
        mContext = context;
        mProfile = profile;
        mSwipeView = swipeView;

        database = FirebaseDatabase.getInstance();
        fallarRef = database.getReference("Fallar");
        modRef = database.getReference("Moderation");
    }


    /**
     * A member value above zero selects "Diamond üye" and anything else "Üye değil"; for example,
     * name Ada, last name Kurt and member 2 give "Ada Kurt, Diamond üye".
     */
    public void onResolved(){
        ImageLoader.with(mContext).load(mProfile.getFoto_1()).into(foto_1);
        ImageLoader.with(mContext).load(mProfile.getFoto_2()).into(foto_2);
        ImageLoader.with(mContext).load(mProfile.getFoto_3()).into(foto_3);
        txt_fal_id.setText(mProfile.getFal_id());
        txt_user_id.setText(mProfile.getUser_id());
        String member;
        if (mProfile.getMember() > 0) {
            member = "Diamond üye";
        } else {
            member = "Üye değil";
        }
        txt_ad.setText(mProfile.getName() + " " + mProfile.getLast_name() + ", " + member);
    }

    /**
     * Writes Fallar/user_id/fal_id/status and deletes Moderation/fal_id as two separate writes, so
     * one can succeed without the other.
     */
    public void onSwipedOut(){
        Log.d("EVENT", "onSwipedOut");
        // Reset the entry's status and remove it from the moderation queue
        fallarRef.child(mProfile.getUser_id()).child(mProfile.getFal_id()).child("status").setValue(0);
        modRef.child(mProfile.getFal_id()).removeValue();
    }

    /**
     * The three state callbacks only log and are reached through the binder's resolver.
     */
    public void onSwipeCancelState(){
        Log.d("EVENT", "onSwipeCancelState");
    }

    /**
     * Only deletes Moderation/fal_id; the entry under Fallar keeps its current status.
     */
    public void onSwipeIn(){
        Log.d("EVENT", "onSwipedIn");
        modRef.child(mProfile.getFal_id()).removeValue();
    }

    public void onSwipeInState(){
        Log.d("EVENT", "onSwipeInState");
    }

    public void onSwipeOutState(){
        Log.d("EVENT", "onSwipeOutState");
    }
}
