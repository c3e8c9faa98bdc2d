package app.fortune;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.fortune.model.Profile;

import c.g.c.m.x.f_2;
import c.g.c.m.x.g_2;
import c.i.a.c_2;
import c.i.a.h_2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.bravitor.falname.Adapter.TinderCard;
import com.bravitor.falname.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists moderation entries as swipe cards. The constructor finds the views before any query is
 * attached, so the listeners always have views to fill.
 */
public class ModerationPage extends FalActivity {
    public SwipePlaceHolderView mSwipeView;
    public TextView txt_cnt;
    public ValueEventListener listener_fallar, listener_fallar_remove;
    public Query query, query_remove;
    public Context mContext;


    private void getUnModerated() {
        // entries whose status is exactly 9 are cleared by their fal_id
        Query statusQuery = modRef.a("status");
        statusQuery.a();
        query_remove = statusQuery.b(new f_2(Double.valueOf(9), g_2.g), null).a(9.0);


        listener_fallar_remove = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.a()) {
                    DataSnapshot mProfile = postSnapshot;
                    // fal_id is cast to String, so every matched entry needs a string fal_id or
                    // this throws ClassCastException.
                    modRef.b((String) mProfile.a("fal_id").b()).d();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {


            }

        };
        query_remove.a(listener_fallar_remove);





        query = modRef.a("status").b(new f_2(Double.valueOf(1), g_2.g), null).a(8.0);


        listener_fallar = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // records_count is shown in txt_cnt. Zero shows empty text rather than "0".
                int records_count = (int) dataSnapshot.a.c_4.g();
                List<Profile> profileList = new ArrayList<Profile>();

                for (DataSnapshot postSnapshot : dataSnapshot.a()) {
                    // member and status are cast to Long and the other fields to String. A stored
                    // value of another type throws ClassCastException inside the listener.
                    Profile mProfile = (Profile) new Profile((String) postSnapshot.a("fal_id").b(),
                            (String) postSnapshot.a("user_id").b(),
                            (String) postSnapshot.a("birth_date").b(),
                            (String) postSnapshot.a("gender").b(),
                            (String) postSnapshot.a("relationship_status").b(),
                            (String) postSnapshot.a("name").b(),
                            (String) postSnapshot.a("last_name").b(),
                            (Long) postSnapshot.a("member").b(),
                            (String) postSnapshot.a("foto_1").b(),
                            (String) postSnapshot.a("foto_2").b(),
                            (String) postSnapshot.a("foto_3").b(),
                            (Long) postSnapshot.a("status").b());
                    profileList.add(mProfile);
                }

                Profile profiles[] = new Profile[profileList.size()];
                for (int i = 0; i < profileList.size(); i++) {
                    profiles[i] = profileList.get(i);
                    // Cards are added in the order the snapshot returns its children.
                    mSwipeView.a(new TinderCard(mContext, profiles[i], mSwipeView));
                }

                txt_cnt.setText(records_count > 0 ? records_count + "" : "");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        query.a(listener_fallar);

    }


    public void initResult() {
        txt_cnt = (TextView) ((Activity)mContext).findViewById(R.id.txt_cnt);
        mSwipeView = (SwipePlaceHolderView) ((Activity)mContext).findViewById(R.id.swipeView);
        h_2 mSwipeViewBuilder = mSwipeView.getBuilder();
        // set up builder parameters
        mSwipeViewBuilder.a.setDisplayViewCount(13);
        c_2 mSwipeDecor = new c_2();
        mSwipeDecor.c = 20;
        mSwipeDecor.g = 0.01f;
        mSwipeDecor.i = R.layout.tinder_swipe_in_msg_view;
        mSwipeDecor.j = R.layout.tinder_swipe_out_msg_view;

        mSwipeViewBuilder.a.setSwipeDecor(mSwipeDecor);

        // Queries start last, after txt_cnt and mSwipeView are assigned.
        getUnModerated();
    }

    /**
     * Init runs before initResult, which reads modRef in getUnModerated.
     */
    public ModerationPage(Context pContext) {
        mContext = pContext;
        Init(mContext);
        initResult();
    }
}
