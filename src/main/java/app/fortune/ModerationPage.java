/*
 * Shows moderation entries from modRef as a swipeable card stack. The constructor calls Init, then
 * initResult finds the count label and swipe view, sets the stack's display count and swipe decor,
 * and calls getUnModerated. That method attaches two live listeners to modRef. One deletes each
 * entry whose status is 9, using its fal_id child as the key. The other rebuilds the card stack
 * from entries with status 1 through 8 every time that range changes. Both listeners stay attached
 * after the method returns, and the fields keep references to them.
 */
package app.fortune;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.fortune.model.Profile;


import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBuilder;
import com.bravitor.falname.Adapter.TinderCard;
import com.bravitor.falname.R;

import java.util.ArrayList;
import java.util.List;

public class ModerationPage extends FalActivity {
    public SwipePlaceHolderView mSwipeView;
    public TextView txt_cnt;
    public ValueEventListener listener_fallar, listener_fallar_remove;
    public Query query, query_remove;
    public Context mContext;


    private void getUnModerated() {
        // entries whose status is exactly 9 are cleared by their fal_id
        Query statusQuery = modRef.orderByChild("status");
        // Matches only entries whose status child is the number 9. Firebase orders numbers and
        // strings separately, so a stored string "9" would not match.
        query_remove = statusQuery.equalTo(9);


        listener_fallar_remove = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // The node removed is the one whose key equals the fal_id value, not
                    // postSnapshot's own key. The two are the same node only when entries are
                    // stored under their own fal_id.
                    modRef.child((String) postSnapshot.child("fal_id").getValue()).removeValue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {


            }

        };
        // A value listener fires once with the current matches and again on every change, so
        // status-9 entries are removed as soon as they appear.
        query_remove.addValueEventListener(listener_fallar_remove);





        // The range is inclusive at both ends. Status 3 is shown, status 9 is left to the removal
        // listener, and status 0 is handled by neither.
        query = modRef.orderByChild("status").startAt(1).endAt(8);


        listener_fallar = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This equals the number of cards added below, because every child becomes exactly
                // one card.
                int records_count = (int) dataSnapshot.getChildrenCount();
                List<Profile> profileList = new ArrayList<Profile>();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // member and status are cast to Long because Firebase returns whole numbers as
                    // Long. A value of another type in either field makes the cast throw
                    // ClassCastException.
                    Profile mProfile = new Profile((String) postSnapshot.child("fal_id").getValue(),
                            (String) postSnapshot.child("user_id").getValue(),
                            (String) postSnapshot.child("birth_date").getValue(),
                            (String) postSnapshot.child("gender").getValue(),
                            (String) postSnapshot.child("relationship_status").getValue(),
                            (String) postSnapshot.child("name").getValue(),
                            (String) postSnapshot.child("last_name").getValue(),
                            (Long) postSnapshot.child("member").getValue(),
                            (String) postSnapshot.child("foto_1").getValue(),
                            (String) postSnapshot.child("foto_2").getValue(),
                            (String) postSnapshot.child("foto_3").getValue(),
                            (Long) postSnapshot.child("status").getValue());
                    profileList.add(mProfile);
                }

                Profile profiles[] = new Profile[profileList.size()];
                // The stack is emptied first, so it shows exactly this snapshot's entries.
                mSwipeView.removeAllViews();
                for (int i = 0; i < profileList.size(); i++) {
                    profiles[i] = profileList.get(i);
                    // Each card receives the context and the stack it belongs to.
                    mSwipeView.addView(new TinderCard(mContext, profiles[i], mSwipeView));
                }

                // A count of 5 shows "5". An empty result clears the label instead of showing "0".
                txt_cnt.setText(records_count > 0 ? records_count + "" : "");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        query.addValueEventListener(listener_fallar);

    }


    public void initResult() {
        // mContext must be an Activity whose current layout contains txt_cnt and swipeView,
        // otherwise the cast or the later calls fail.
        txt_cnt = (TextView) ((Activity)mContext).findViewById(R.id.txt_cnt);
        mSwipeView = (SwipePlaceHolderView) ((Activity)mContext).findViewById(R.id.swipeView);
        SwipeViewBuilder<SwipePlaceHolderView> mSwipeViewBuilder = mSwipeView.getBuilder();
        // set up builder parameters
        mSwipeViewBuilder.setDisplayViewCount(13);
        SwipeDecor mSwipeDecor = new SwipeDecor();
        mSwipeDecor.setPaddingTop(20);
        // Each card behind the top one is scaled by this small step, so the cards below appear
        // slightly smaller.
        mSwipeDecor.setRelativeScale(0.01f);
        mSwipeDecor.setSwipeInMsgLayoutId(R.layout.tinder_swipe_in_msg_view);
        mSwipeDecor.setSwipeOutMsgLayoutId(R.layout.tinder_swipe_out_msg_view);

        mSwipeViewBuilder.setSwipeDecor(mSwipeDecor);

        // This runs only after both views are found, because the listeners write into txt_cnt and
        // mSwipeView.
        getUnModerated();
    }

    public ModerationPage(Context pContext) {
        mContext = pContext;
        // Init runs before initResult because the listeners use modRef, which this class never
        // sets itself.
        Init(mContext);
        initResult();
    }
}
