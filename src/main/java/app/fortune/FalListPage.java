/*
 * Lists the signed-in user's moderated fortune entries from the Firebase database and routes taps
 * on them according to each entry's status. A persistent value listener rebuilds the whole list on
 * every change. It keeps entries with status below 9, sorts them newest first and swaps the
 * empty-state text for the list. Depending on status and `show_date`, a tap opens the detail page
 * (page 6), shows page 4, shows an alert, or calls `hizlandir`. `hizlandir` is reached directly
 * for diamond members or through a rewarded ad, and pulls the entry's `show_date` forward by a few
 * minutes. A rating popup appears on some list loads, and its two buttons update shared
 * preferences.
 */
package app.fortune;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fal.AppUtils;
import app.fortune.list.FortuneAdapter;
import app.fortune.model.Comment;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bravitor.falname.MainActivity;
import com.bravitor.falname.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class FalListPage extends FalActivity {

	public Context mContext;
	public PageSwitcher pageManager;

	public TextView txt_nofal;

	public SwipeMenuListView myPalmsView;

	/**
	 * Held in a field so the same listener instance stays reachable after it is attached to
	 * `query`.
	 */
	public ValueEventListener listener_fallar;

	public Query query;

	public ImageView btn_popup_rate_belki, btn_popup_rate_isterim;
	public ConstraintLayout inc_rate;

	public FalListPage (Context mContext) {
		this.mContext = mContext;
		Init(this.mContext);
		initResult();
	}

	/**
	 * Converts density-independent pixels to pixels with the screen's metrics; for example, 90 dp
	 * at density 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics());
	}

	public void initResult () {

		txt_nofal = ((Activity) mContext).findViewById(R.id.txt_nofal);
		myPalmsView = ((Activity) mContext).findViewById(R.id.myFallarView);
		// swipe to the left
		myPalmsView.setSwipeDirection(1);
		txt_nofal.setVisibility(View.GONE);
		txt_nofal.setText(Html.fromHtml(mContext.getResources().getString(R.string.txt_nofal)));
		myPalmsView.setVisibility(View.GONE);
		// Gives each row a single swipe-menu item, 90 dp wide, showing the status-0 icon.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						mContext.getApplicationContext());
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ico_status_0);
				menu.addMenuItem(deleteItem);
			}
		};
		myPalmsView.setMenuCreator(creator);

		pageManager = new PageSwitcher(mContext);

		// The listener is attached here, before the rating views below are looked up. Its callback
		// only arrives later, by which point `inc_rate` is already set.
		getFallarim();

		inc_rate = ((Activity) mContext).findViewById(R.id.inc_rate);
		btn_popup_rate_belki = ((Activity) mContext).findViewById(R.id.btn_popup_rate_belki);
		btn_popup_rate_isterim = ((Activity) mContext).findViewById(R.id.btn_popup_rate_isterim);

		// "belki" only stops future prompts, by saving `pref_ask_rate` as false.
		btn_popup_rate_belki.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pref_ask_rate = false;
				edit.putBoolean("pref_ask_rate", pref_ask_rate);
				edit.apply();
				inc_rate.setVisibility(View.GONE);
			}
		});

		// "isterim" opens the store page, clears both rating flags, and resets `next_fal_hak_time`
		// to 0 in preferences and under the user's node in the database.
		btn_popup_rate_isterim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inc_rate.setVisibility(View.GONE);
				openPlayStoreGame("falname");
				pref_ask_rate = false;
				pref_rate = false;
				edit.putBoolean("pref_ask_rate", pref_ask_rate);
				edit.putBoolean("pref_rate", pref_rate);
				edit.apply();

				pref_next_fal_hak_time = 0;
				edit.putLong("pref_next_fal_hak_time", pref_next_fal_hak_time);
				edit.apply();

				userRef.child(pref_user_id).child("next_fal_hak_time").setValue(pref_next_fal_hak_time);
			}
		});

	}

	public void setResult() {
	}

	/**
	 * Builds the store link by appending `game` to a fixed package prefix.
	 */
	public void openPlayStoreGame(String game) {
		Intent intent1 = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.bravitor."+game));
		mContext.startActivity(intent1);
	}

	/**
	 * Current epoch milliseconds, compared against each entry's `show_date`.
	 */
	private long getDate() {
		Date date = new Date();
		return date.getTime();
	}

	private void getFallarim() {
		// The progress dialog is hidden in both `onDataChange` and `onCancelled`.
		dialogManager.showProgress();

		// the user's fals, filtered on "moderated"
		Query docRef = fallarRef.child(pref_user_id).orderByChild("moderated");
		// Only children whose `moderated` field equals true are delivered.
		query = docRef.equalTo(true);

		listener_fallar = new ValueEventListener() {
			// Runs on the first load and again on every later change, each time building a new
			// adapter and new click listeners.
			@Override
			public void onDataChange(DataSnapshot documentSnapshots) {

				// Counts every moderated child, including those filtered out below for status 9 or
				// more; this count drives the rating popup.
				int showCommentBtn = (int) documentSnapshots.getChildrenCount();
				myPalmsView.setVisibility(View.VISIBLE);
				ArrayList<Comment> some_fals = new ArrayList<>();

				for (DataSnapshot document : documentSnapshots.getChildren()) {
					// Each child must carry a numeric `status`, `created_date` and `show_date`; a
					// missing one fails on unboxing.
					if ((Long) document.child("status").getValue() < 9) {
						some_fals.add(new Comment((String) document.child("fal_id").getValue(), (String) document.child("user_id").getValue(), (String) document.child("comment").getValue(), (long) document.child("created_date").getValue(), (String) document.child("birth_date").getValue(), (String) document.child("gender").getValue(), (String) document.child("relationship_status").getValue(), (String) document.child("name").getValue(), (String) document.child("last_name").getValue(), (Long) document.child("status").getValue(), (Boolean) document.child("moderated").getValue(), pref_diamond_membership, (long) document.child("show_date").getValue()));
					}

				}

				Comment[] fals = new Comment[some_fals.size()];
				for(int m=0; m < some_fals.size(); m++) {
					fals[m] = some_fals.get(m);
				}

				final FortuneAdapter palmsListAdapter = new FortuneAdapter(mContext, fals);
				// `Arrays.asList` is backed by `fals`, so this sort reorders `fals` itself, newest
				// first.
				Collections.sort(Arrays.asList(fals), Comment.NewestFirstComparator);
				myPalmsView.setAdapter(palmsListAdapter);

				myPalmsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						Comment selected = (Comment) adapterView.getItemAtPosition(i);
						// Chooses the target by status. Status 0 replaces the comment with the
						// "yorumlanamadi" text and then opens details; 1 and 8 open details at
						// once; 2, 3 and 4 open details once `show_date` has passed, and otherwise
						// go to `hizlandir` or page 4; 5 to 7 open details once `show_date` has
						// passed, and otherwise show an alert.
						switch ((int) selected.getStatus()) {
							case 0:
								selected.comment = mContext.getResources().getString(R.string.txt_yorumlanamadi);
								pageManager.setPage(6, selected);
								break;
							case 1:
							case 8:
								pageManager.setPage(6, selected);
								break;
							case 2:
								// `active_fal` is stored both here and on `MainActivity`, because
								// `hizlandir` and the rewarded-ad close handler work on the active
								// entry.
								active_fal = selected;
								((MainActivity) mContext).active_fal = active_fal;

								// For example, with `show_date` at 10:00 and a tap at 10:05,
								// `getDate()` is larger, so the detail page opens.
								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else {
									if (pref_diamond_membership > 0) {
										hizlandir();
									} else if (((MainActivity) mContext).rewardedAd.isLoaded()) {
										RewardedAdCallback adCallback = new RewardedAdCallback() {
											@Override
											public void onRewardedAdOpened() {
											}

											@Override
											public void onRewardedAdClosed() {
												((MainActivity) mContext).onRewardedAdClosed();
											}

											@Override
											public void onUserEarnedReward(RewardItem reward) {
												hizlandir();
											}

											@Override
											public void onRewardedAdFailedToShow(int errorCode) {
											}
										};
										((MainActivity) mContext).rewardedAd.show(((MainActivity) mContext), adCallback);
									} else {
										pageManager.setPage(4, active_fal);
									}
								}
								break;
							case 3:
								active_fal = selected;
								((MainActivity) mContext).active_fal = active_fal;

								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else if (pref_diamond_membership > 0) {
									hizlandir();
								} else {
									pageManager.setPage(4, active_fal);
								}
								break;
							case 4:
								active_fal = selected;
								((MainActivity) mContext).active_fal = active_fal;

								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else if (pref_diamond_membership > 0) {
									hizlandir();
								} else {
									pageManager.setPage(4, active_fal);
								}
								break;
							case 5:
								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else {
									dialogManager.showAlert("fallar", "Tamam", mContext.getResources().getString(R.string.txt_yorumlaniyor), false);
								}
								break;
							case 6:
								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else {
									dialogManager.showAlert("fallar", "Tamam", mContext.getResources().getString(R.string.txt_yorumlaniyor_21densonra), false);
								}
								break;
							case 7:
								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else {
									dialogManager.showAlert("fallar", "Tamam", mContext.getResources().getString(R.string.txt_yorumlaniyor_21densonra), false);
								}
								break;
							default:
								break;
						}
					}
				});

				myPalmsView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						Comment item = (Comment) palmsListAdapter.getItem(position);

						return false;
					}
				});

				dialogManager.hideProgress();
				if (some_fals.size() > 0) {
					myPalmsView.setVisibility(View.VISIBLE);
					txt_nofal.setVisibility(View.GONE);

					// The popup appears only when `AppUtils.getMod` holds for the count and 3, and
					// both `pref_ask_rate` and `pref_rate` are still true. Either rating button
					// clears `pref_ask_rate`.
					if (AppUtils.getMod(showCommentBtn, 3) && pref_ask_rate && pref_rate)
						inc_rate.setVisibility(View.VISIBLE);

				} else {
					txt_nofal.setVisibility(View.VISIBLE);
					myPalmsView.setVisibility(View.GONE);
				}

			}

			@Override
			public void onCancelled(DatabaseError e) {
				dialogManager.hideProgress();
			}
		};

		query.addValueEventListener(listener_fallar);
	}

	/**
	 * Needs `active_fal` set by a status 2, 3 or 4 tap. For example, a tap at 12:00 with a random
	 * 9 minutes gives a new `show_date` of 12:09.
	 */
	public void hizlandir() {
		pref_timestamp = System.currentTimeMillis();

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(pref_timestamp));
		// Adds a random minute offset, bounded by `AppUtils.getRand(8, 10)`, to the current time.
		int diff_time = AppUtils.getRand(8, 10);
		cal.add(Calendar.MINUTE, diff_time);

		active_fal.setStatus(5);
		long temp_show_date = active_fal.getShow_date();
		long new_show_date = cal.getTime().getTime();

		// Marks the entry with `member`, its new `show_date` and status 5 under the user's entry,
		// then copies the status into `modRef`.
		fallarRef.child(pref_user_id).child(active_fal.getFal_id()).child("member").setValue(1);
		fallarRef.child(pref_user_id).child(active_fal.getFal_id()).child("show_date").setValue(new_show_date);
		fallarRef.child(pref_user_id).child(active_fal.getFal_id()).child("status").setValue(active_fal.getStatus());

		modRef.child(active_fal.getFal_id()).child("status").setValue(active_fal.getStatus());

		// Receives both the old and the new `show_date`, so the alarm tied to the previous time
		// can be moved to the new one.
		AppUtils.resetAlarm(mContext, temp_show_date, new_show_date, active_fal.getFal_id());
	}

}
