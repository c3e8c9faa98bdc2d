/*
 * Binds the result screen's views from the hosting Activity and fills them from a Comment
 * according to its numeric status. The Context must be that Activity, and the submit button and
 * setResult also cast it to MainActivity. setResult stores the Comment in active_fal, which the
 * submit button and hizlandir then read, so setResult must run before the button is tapped. The
 * submit button picks one of three paths: diamond members go straight to hizlandir; otherwise a
 * loaded rewarded ad is shown (unless hakdoldu is set) and hizlandir runs only when the reward is
 * earned; in every other case the page switches to 4. hizlandir writes a new show date and status
 * 5 to the database, resets the alarm and switches to page 2.
 */
package app.fortune;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fortune.model.Comment;
import app.fal.AppUtils;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.bravitor.falname.MainActivity;
import com.bravitor.falname.R;

import java.util.Calendar;
import java.util.Date;

public class FortuneResult extends FalActivity {

    public Context mContext;
    public PageSwitcher pageManager;

    /**
     * Only setResult's status 9 branch sets this to true, and nothing here sets it back. Once it
     * is set, taps on the submit button skip the rewarded ad and go to page 4.
     */
    public boolean hakdoldu = false;
    /**
     * Epoch milliseconds read from the user record in status 9. The countdown shown to the user is
     * the gap between this value and now.
     */
    public long next_fal_hak_time;

    public TextView txt_header, txt_message;
    public ImageView btn_popup_notice_belki;
    public ImageView btn_popup_notice_isterim;
    public ImageView btn_submit_result;
    public ConstraintLayout inc_notification;

    public Comment active_fal;

    public String remain;

    // Moves the reading forward so it is shown a few minutes from now
    public void hizlandir() {
        // The new show date is counted from now, not from the old show date. For example, at 12:00
        // with getRand returning 9, show_date becomes 12:09.
        pref_timestamp = System.currentTimeMillis();
        Calendar c;

        c = Calendar.getInstance();
        c.setTime(new Date(pref_timestamp));

        c.add(Calendar.MINUTE, AppUtils.getRand(8, 10));

        // Status 5 is a member branch in setResult that hides the submit button, so redrawing this
        // comment after the call shows no button.
        active_fal.setStatus(5);

        // The old show date is read before any write so that resetAlarm receives both the old and
        // the new time.
        long oldtime = active_fal.getShow_date();
        long newtime = c.getTime().getTime();

        // These are separate setValue calls, not one atomic update. The status is written both
        // under the user's reading and under modRef.
        fallarRef.child(pref_user_id).child(active_fal.getFal_id()).child("member").setValue(1);
        fallarRef.child(pref_user_id).child(active_fal.getFal_id()).child("show_date").setValue(newtime);
        fallarRef.child(pref_user_id).child(active_fal.getFal_id()).child("status").setValue(active_fal.getStatus());
        modRef.child(active_fal.getFal_id()).child("status").setValue(active_fal.getStatus());

        AppUtils.resetAlarm(mContext, oldtime, newtime, active_fal.getFal_id());

        // Page 2 receives the same Comment object, which already carries status 5. Its in-memory
        // show date is not changed here.
        pageManager.setPage(2, active_fal);
    }

    public FortuneResult(final Context mContext) {
        super();

        this.mContext = mContext;
        pageManager = new PageSwitcher(this.mContext);

        Init(mContext);

        initResult();
    }

    public void initResult() {
        // Each findViewById casts mContext to Activity, so a non-Activity Context throws
        // ClassCastException here.
        txt_header = ((Activity) mContext).findViewById(R.id.txt_header);
        txt_message = ((Activity) mContext).findViewById(R.id.txt_message);
        btn_popup_notice_belki = ((Activity) mContext).findViewById(R.id.btn_popup_notice_belki);
        btn_popup_notice_isterim = ((Activity) mContext).findViewById(R.id.btn_popup_notice_isterim);
        // This choice saves pref_notification as true through edit.apply(), which writes
        // asynchronously, and hides the prompt. The other button only hides it, so the prompt
        // shows again the next time initResult runs.
        btn_popup_notice_isterim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref_notification = true;
                edit.putBoolean("pref_notification", pref_notification);
                edit.apply();
                inc_notification.setVisibility(View.GONE);
            }
        });

        btn_popup_notice_belki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inc_notification.setVisibility(View.GONE);
            }
        });

        btn_submit_result = ((Activity) mContext).findViewById(R.id.btn_submit_result);
        // active_fal is copied to MainActivity first, so MainActivity holds the current comment on
        // every path, including when the ad closes.
        btn_submit_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).active_fal = active_fal;
                if (pref_diamond_membership > 0) {
                    hizlandir();
                    return;
                }

                // The ad path needs a loaded ad and a daily quota that is not used up. A status 9
                // screen, or an ad that is not loaded, falls through to page 4.
                if (((MainActivity) mContext).rewardedAd.isLoaded() == true && hakdoldu == false) {
                    RewardedAdCallback listener = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {

                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {

                        }

                        // Closing the ad is always passed to MainActivity, whether or not a reward
                        // was earned.
                        @Override
                        public void onRewardedAdClosed() {
                            ((MainActivity) mContext).onRewardedAdClosed();
                        }

                        // Only an earned reward moves the reading forward. If the user closes the
                        // ad early, the data stays unchanged.
                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            hizlandir();
                        }
                    };

                    ((MainActivity) mContext).rewardedAd.show((MainActivity) mContext, listener);
                    return;
                } else {
                    pageManager.setPage(4, active_fal);
                    return;
                }

            }
        });

        // The notification prompt is looked up here; the click handlers above reach it only when
        // tapped, after this assignment. Its starting visibility follows pref_notification.
        inc_notification = ((Activity) mContext).findViewById(R.id.inc_notification);
        if (pref_notification == false) {
            inc_notification.setVisibility(View.VISIBLE);
        } else {
            inc_notification.setVisibility(View.GONE);
        }
    }

    public void setResult(Comment comment) {
        active_fal = comment;

        // The button is made visible again first, because an earlier call with status 5–7 may have
        // left it INVISIBLE on this shared view.
        btn_submit_result.setVisibility(View.VISIBLE);

        String shortened_fal_id = AppUtils.safeFalId(comment.getFal_id());
        // The header shows the last seven characters of the id in upper case: "abc1234xyz" becomes
        // "#1234XYZ". substring throws if safeFalId returns fewer than seven characters.
        String temp = "#" + shortened_fal_id.substring(shortened_fal_id.length() - 7).toUpperCase();

        // Statuses 2–4 show non-member texts with a speed-up image, 5–7 show member texts and hide
        // the button, and 9 shows the quota countdown. Other statuses keep whatever texts the
        // views already hold.
        switch ((int) comment.getStatus()) {
            case 2:
                txt_header.setText(temp);

                // The message and image depend on whether the rewarded ad is loaded at the moment
                // of drawing, not at the moment of the tap.
                if (((MainActivity) mContext).rewardedAd.isLoaded() == true) {
                    txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uyedegil_gonderildi_rewarded)));
                    btn_submit_result.setImageResource(R.drawable.btn_hizlandir_rewarded);
                } else {
                    txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uyedegil_gonderildi)));
                    btn_submit_result.setImageResource(R.drawable.btn_hizlandir);
                }
                break;
            case 3:
                txt_header.setText(temp);
                txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uyedegil_21densonra)));
                btn_submit_result.setImageResource(R.drawable.btn_hizlandir);
                break;
            case 4:
                txt_header.setText(temp);
                txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uyedegil_8denonce)));
                btn_submit_result.setImageResource(R.drawable.btn_hizlandir);
                break;
            case 5:
                txt_header.setText(temp);
                txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uye_gonderildi)));
                btn_submit_result.setVisibility(View.INVISIBLE);
                break;
            case 6:
                txt_header.setText(temp);
                txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uye_21densonra)));
                btn_submit_result.setVisibility(View.INVISIBLE);
                break;
            case 7:
                txt_header.setText(temp);
                txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_uye_8denonce)));
                btn_submit_result.setVisibility(View.INVISIBLE);
                break;
            case 9:
                hakdoldu = true;
                txt_header.setText("G\u00fcnl\u00fck fal hakk\u0131n dolmu\u015f");

                // addValueEventListener keeps listening, so onDataChange runs again on every
                // change to the user record and refreshes the countdown text.
                userRef.child(pref_user_id)
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Calendar c;
                                Date startDate, endDate;
                                long different;

                                c = Calendar.getInstance();
                                startDate = c.getTime();
                                next_fal_hak_time = (long) dataSnapshot.child("next_fal_hak_time").getValue();
                                c.setTime(new Date(next_fal_hak_time));
                                endDate = c.getTime();
                                different = endDate.getTime() - startDate.getTime();
                                System.out.println("startDate : " + startDate);
                                System.out.println("endDate : " + endDate);
                                System.out.println("different : " + different);

                                long secondsInMilli = 1000;
                                long minutesInMilli = secondsInMilli * 60;
                                long hoursInMilli = minutesInMilli * 60;
                                long daysInMilli = hoursInMilli * 24;

                                // The gap is split by repeated division and remainder. For
                                // 9,000,000 ms (2.5 hours): days 0, hours 2, remainder 1,800,000
                                // ms, which gives minutes 30.
                                long elapsedDays = different / daysInMilli;
                                different = different % daysInMilli;

                                long elapsedHours = different / hoursInMilli;
                                different = different % hoursInMilli;

                                long elapsedMinutes = different / minutesInMilli;
                                different = different % minutesInMilli;

                                long elapsedSeconds = different / secondsInMilli;

                                // The text is the two string resources with the hours and minutes
                                // between them; seconds are not shown.
                                txt_message.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_hakkin_dolmus1) + elapsedHours + " Saat " + elapsedMinutes + " Dakika" + mContext.getResources().getString(R.string.txt_hakkin_dolmus2)));
                                btn_submit_result.setImageResource(R.drawable.btn_isterim);
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                            }
                        });
                break;
        }

        // Diamond members never see the button. For others, statuses outside 5–7 (such as 9) force
        // it visible, while 5–7 keep it INVISIBLE from the switch above.
        if (pref_diamond_membership > 0) {
            btn_submit_result.setVisibility(View.INVISIBLE);
        } else if (comment.getStatus() < 5 || comment.getStatus() > 7) {
            btn_submit_result.setVisibility(View.VISIBLE);
        }
    }

}
