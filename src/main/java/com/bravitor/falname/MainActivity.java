/*
 * Hosts the app's pages in one layout and drives them through a PageSwitcher. A non-empty fal_id
 * extra opens page 2 at start, otherwise page 0 opens, and each menu button maps to a fixed page
 * number. The new-fortune button starts a chain of three system content picks; each result is
 * stored in preferences, and after the third, page 5 is shown. A rewarded ad is requested at
 * creation and again whenever onRewardedAdClosed is called, and permission results are forwarded
 * to pageDetail when that field is set.
 */
package com.bravitor.falname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.fal.RandomStringGenerator;
import app.fortune.FalActivity;
import app.fortune.FalDetailPage;
import app.fortune.PageSwitcher;

/**
 * Main screen. Its layout holds every page's section; the menu switches pages, and a new fortune
 * starts with three photos picked one after another.
 */
public class MainActivity extends FalActivity {
    public static final int REQUEST_PHOTO = 1;
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    public PageSwitcher pageSwitcher;
    public FalDetailPage pageDetail;
    public RewardedAd rewardedAd;
    /**
     * Counts picks in the current chain (0 to 3) and gives the suffix of the preference keys; the
     * new-fortune button resets it to 0.
     */
    public int photo_cnt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Init comes before anything that reads prefs, edit or dialogManager, since those stay
        // null until it runs.
        Init(this);
        rewardedAd = createAndLoadRewardedAd();

        pageSwitcher = new PageSwitcher(this);
        String fal_id = getIntent().getStringExtra("fal_id");
        // Example: launched with fal_id "-Nabc", this opens page 2; with the extra null or "", it
        // opens page 0.
        pageSwitcher.setPage(fal_id != null && !fal_id.equals("") ? 2 : 0, null);

        setMenu(R.id.menu_home, 0);
        setMenu(R.id.menu_profile, 1);
        setMenu(R.id.menu_fallar, 2);
        setMenu(R.id.menu_moderation, 7);
        findViewById(R.id.menu_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo_cnt = 0;
                pickPhoto();
            }
        });
    }

    /**
     * page is final so the anonymous listener can capture it; each click passes null as the page's
     * data.
     */
    private void setMenu(int id, final int page) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageSwitcher.setPage(page, null);
            }
        });
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * Keeps each picked photo as pref_resultUri1..3 with a storage name pref_imageCameraRef1..3;
     * after the third the fortune form opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no URI returns without counting,
        // so the chain stops and photo_cnt keeps its value until the button is pressed again.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        photo_cnt++;
        // Example: the second pick writes pref_resultUri2 and pref_imageCameraRef2, the latter a
        // fresh RandomStringGenerator(20) string with ".jpg" appended.
        edit.putString("pref_resultUri" + photo_cnt, uri.toString());
        edit.putString("pref_imageCameraRef" + photo_cnt, new RandomStringGenerator(20).nextString() + ".jpg");
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the form opened after the third pick can read all three.
        edit.apply();
        if (photo_cnt < 3) {
            pickPhoto();
        } else {
            pageSwitcher.setPage(5, null);
        }
    }

    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd ad = new RewardedAd(this, AD_UNIT_ID);
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback());
        return ad;
    }

    /**
     * Replaces the closed ad with a new object that starts loading at once.
     */
    public void onRewardedAdClosed() {
        rewardedAd = createAndLoadRewardedAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pageDetail != null) {
            pageDetail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
