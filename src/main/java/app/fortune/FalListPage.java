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

import c.g.b.b.a.x.c_2;
import c.g.c.m.r;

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

	public r listener_fallar;

	public c.g.c.m.l query;

	public ImageView btn_popup_rate_belki, btn_popup_rate_isterim;
	public ConstraintLayout inc_rate;

	public FalListPage (Context mContext) {
		this.mContext = mContext;
		Init(this.mContext);
		initResult();
	}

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
		c.c.a.c_2 creator = new c.c.a.c_2() {

			@Override
			public void create(c.c.a.a_2 menu) {
				c.c.a.d_2 deleteItem = new c.c.a.d_2(
						mContext.getApplicationContext());
				deleteItem.g = dp2px(90);
				deleteItem.c = deleteItem.a.getResources().getDrawable(R.drawable.ico_status_0);
				menu.b.add(deleteItem);
			}
		};
		myPalmsView.setMenuCreator(creator);

		pageManager = new PageSwitcher(mContext);

		getFallarim();

		inc_rate = ((Activity) mContext).findViewById(R.id.inc_rate);
		btn_popup_rate_belki = ((Activity) mContext).findViewById(R.id.btn_popup_rate_belki);
		btn_popup_rate_isterim = ((Activity) mContext).findViewById(R.id.btn_popup_rate_isterim);

		btn_popup_rate_belki.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pref_ask_rate = false;
				edit.putBoolean("pref_ask_rate", pref_ask_rate);
				edit.apply();
				inc_rate.setVisibility(View.GONE);
			}
		});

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

				userRef.b(pref_user_id).b("next_fal_hak_time").a(pref_next_fal_hak_time);
			}
		});

	}

	public void setResult() {
	}

	public void openPlayStoreGame(String game) {
		Intent intent1 = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.bravitor."+game));
		mContext.startActivity(intent1);
	}

	private long getDate() {
		Date date = new Date();
		return date.getTime();
	}

	private void getFallarim() {
		dialogManager.showProgress();

		// the user's fals, filtered on "moderated"
		c.g.c.m.l docRef = fallarRef.b(pref_user_id).a("moderated");
		docRef.a();
		query = docRef.b(new c.g.c.m.x.a_2(true, c.g.c.m.x.g_2.g), null).a(true);

		listener_fallar = new r() {
			@Override
			public void onDataChange(c.g.c.m.a_2 documentSnapshots) {

				int showCommentBtn = (int) (long) documentSnapshots.a.c_4.g();
				myPalmsView.setVisibility(View.VISIBLE);
				ArrayList<Comment> some_fals = new ArrayList<>();

				for (c.g.c.m.a_2 document : documentSnapshots.a()) {
					if ((Long) document.a("status").b() < 9) {
						some_fals.add(new Comment((String) document.a("fal_id").b(), (String) document.a("user_id").b(), (String) document.a("comment").b(), (long) (long) document.a("created_date").b(), (String) document.a("birth_date").b(), (String) document.a("gender").b(), (String) document.a("relationship_status").b(), (String) document.a("name").b(), (String) document.a("last_name").b(), (Long) document.a("status").b(), (Boolean) document.a("moderated").b(), pref_diamond_membership, (long) (long) document.a("show_date").b()));
					}

				}

				Comment[] fals = new Comment[some_fals.size()];
				for(int m=0; m < some_fals.size(); m++) {
					fals[m] = some_fals.get(m);
				}

				final FortuneAdapter palmsListAdapter = new FortuneAdapter(mContext, fals);
				Collections.sort(Arrays.asList(fals), Comment.StuNameComparator);
				myPalmsView.setAdapter(palmsListAdapter);

				myPalmsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						Comment selected = (Comment) adapterView.getItemAtPosition(i);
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
								active_fal = selected;
								((MainActivity) mContext).active_fal = active_fal;

								if (getDate() > selected.show_date) {
									pageManager.setPage(6, selected);
								} else {
									if (pref_diamond_membership > 0) {
										hizlandir();
									} else if (((MainActivity) mContext).rewardedAd.a()) {
										c_2 adCallback = new c_2() {
											@Override
											public void onRewardedAdOpened() {
											}

											@Override
											public void onRewardedAdClosed() {
												((MainActivity) mContext).onRewardedAdClosed();
											}

											@Override
											public void onUserEarnedReward(c.g.b.b.a.x.a_2 reward) {
												hizlandir();
											}

											@Override
											public void onRewardedAdFailedToShow(int errorCode) {
											}
										};
										((MainActivity) mContext).rewardedAd.a.a(((MainActivity) mContext), adCallback);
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

				myPalmsView.setOnMenuItemClickListener(new com.baoyz.swipemenulistview.SwipeMenuListView.b_2() {
					@Override
					public boolean onMenuItemClick(int position, c.c.a.a_2 menu, int index) {
						Comment item = (Comment) palmsListAdapter.getItem(position);

						return false;
					}
				});

				dialogManager.hideProgress();
				if (some_fals.size() > 0) {
					myPalmsView.setVisibility(View.VISIBLE);
					txt_nofal.setVisibility(View.GONE);

					if (AppUtils.getMod(showCommentBtn, 3) && pref_ask_rate && pref_rate)
						inc_rate.setVisibility(View.VISIBLE);

				} else {
					txt_nofal.setVisibility(View.VISIBLE);
					myPalmsView.setVisibility(View.GONE);
				}

			}

			@Override
			public void onCancelled(c.g.c.m.b_2 e) {
				dialogManager.hideProgress();
			}
		};

		query.a(listener_fallar);
	}

	public void hizlandir() {
		pref_timestamp = System.currentTimeMillis();

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(pref_timestamp));
		int diff_time = AppUtils.getRand(8, 10);
		cal.add(Calendar.MINUTE, diff_time);

		active_fal.setStatus((long) 5);
		long temp_show_date = active_fal.getShow_date();
		long new_show_date = cal.getTime().getTime();

		fallarRef.b(pref_user_id).b(active_fal.getFal_id()).b("member").a(1);
		fallarRef.b(pref_user_id).b(active_fal.getFal_id()).b("show_date").a(new_show_date);
		fallarRef.b(pref_user_id).b(active_fal.getFal_id()).b("status").a(active_fal.getStatus());

		modRef.b(active_fal.getFal_id()).b("status").a(active_fal.getStatus());

		AppUtils.resetAlarm(mContext, temp_show_date, new_show_date, active_fal.getFal_id());
	}

}
