/*
 * Starts the main activity and checks, resource id by id, that each view the pages look up is in
 * the inflated layout with the expected type. The ids are grouped by that type, and one expect
 * call covers each group.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mindorks.placeholderview.SwipePlaceHolderView;

import org.junit.Test;

/** activity_main holds every view the pages look up, with the type they cast it to. */
public class LayoutTest extends AppTest {

    @Test
    public void mainLayoutHoldsEveryPageView() {
        MainActivity main = startMain("");
        expect(main, ConstraintLayout.class, R.id.inc_header, R.id.inc_welcome, R.id.inc_profile, R.id.inc_fallar,
                R.id.inc_result, R.id.inc_diamond, R.id.inc_detail, R.id.inc_moderation, R.id.inc_rate,
                R.id.inc_notification, R.id.inc_uploading, R.id.const_all, R.id.inc_share);
        // Several btn_ ids are expected as ImageView and not Button, so code that casts them to
        // ImageView relies on this.
        expect(main, ImageView.class, R.id.img_header, R.id.img_logo, R.id.btn_submit_profile, R.id.bg_uploading,
                R.id.ico_uploading, R.id.btn_popup_rate_belki, R.id.btn_popup_rate_isterim,
                R.id.btn_popup_notice_belki, R.id.btn_popup_notice_isterim, R.id.btn_submit_result,
                R.id.btn_submit_share);
        expect(main, TextView.class, R.id.txt_welcome, R.id.txt_nofal, R.id.txt_header, R.id.txt_message,
                R.id.txt_id, R.id.txt_id_share, R.id.txt_tarih, R.id.txt_tarih_share, R.id.txt_comment,
                R.id.txt_comment_share, R.id.txt_cnt);
        // The two name fields and the birth-date field must all be EditText, because the profile
        // tests set their text through that type.
        expect(main, EditText.class, R.id.ad, R.id.soyad, R.id.dogumtarihi);
        expect(main, Spinner.class, R.id.spinner_cinsiyet, R.id.spinner__iliskidurumu);
        expect(main, ScrollView.class, R.id.scroll_detail);
        expect(main, SwipeMenuListView.class, R.id.myFallarView);
        expect(main, SwipePlaceHolderView.class, R.id.swipeView);
    }

    /**
     * Only the first id that fails is reported, because the assertion stops the loop.
     */
    private static void expect(MainActivity main, Class<? extends View> type, int... ids) {
        for (int id : ids) {
            View view = main.findViewById(id);
            // isInstance is false for null, so a missing id fails the same way as a wrong type.
            // The message gives the resource entry name and the view found, or null.
            assertTrue(main.getResources().getResourceEntryName(id) + " is " + view, type.isInstance(view));
        }
    }
}
