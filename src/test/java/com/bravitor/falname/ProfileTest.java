/*
 * Tests the profile page and holds helpers that other tests reuse: storing a profile in
 * preferences, filling the form, reading the latest dialog's message, building an under-age date,
 * and running every validation rule. One test loads a stored profile into the form, changes the
 * birth date through the picker, changes the name and relationship, and checks both the database
 * and preferences. The other runs each rule against the profile form and expects the user node to
 * stay as it was.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The profile page, and the checks that it shares with the fortune form. */
public class ProfileTest extends AppTest {

    /**
     * Uses dd-MM-yyyy, the same format the form shows and the date picker writes.
     */
    static final String ADULT = "05-03-1990";

    static void storeProfile() {
        // These are the preference keys the profile page is expected to read back into its fields.
        prefs().edit().putString("pref_ad", "Ayşe").putString("pref_soyad", "Yılmaz")
                .putString("pref_dogum_tarihi", ADULT).putString("pref_cinsiyet", "Kadın")
                .putString("pref_iliski_durumu", "Evli").apply();
    }

    /** Fills the form as a user does; a spinner position of 0 leaves its prompt chosen. */
    static void fill(MainActivity main, String ad, String soyad, String date, int cinsiyet, int iliski) {
        ((EditText) main.findViewById(R.id.ad)).setText(ad);
        ((EditText) main.findViewById(R.id.soyad)).setText(soyad);
        ((EditText) main.findViewById(R.id.dogumtarihi)).setText(date);
        ((Spinner) main.findViewById(R.id.spinner_cinsiyet)).setSelection(cinsiyet);
        ((Spinner) main.findViewById(R.id.spinner__iliskidurumu)).setSelection(iliski);
        idle();
    }

    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not showing, so an earlier alert that was
        // dismissed does not count. The text comes from the app's txt_msg view.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString() : null;
    }

    static String minor() {
        Calendar c = Calendar.getInstance();
        // Seventeen years before today is under 18, so this date trips the age rule whatever day
        // the test runs. It uses the same dd-MM-yyyy format.
        c.add(Calendar.YEAR, -17);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
    }

    /** Each missing or wrong field gives its alert, and the form writes nothing. */
    static void checkEachRule(MainActivity main, String written) {
        // Each row holds name, surname, date, gender position, relationship position and expected
        // alert. Each row breaks exactly one rule with the other fields valid, so the alert shows
        // which check fired. Positions 2 and 1 are real choices, and 0 is the prompt.
        String[][] cases = {
                {"", "Yılmaz", ADULT, "2", "1", "Adını yazmayı unuttun."},
                {"Ayşe", "", ADULT, "2", "1", "Soyadını yazmayı unuttun."},
                {"Ayşe", "Yılmaz", "", "2", "1", "Doğum tarihini seçmeyi unuttun."},
                {"Ayşe", "Yılmaz", ADULT, "0", "1", "Cinsiyetini seçmeyi unuttun."},
                {"Ayşe", "Yılmaz", ADULT, "2", "0", "İlişki durumunu seçmeyi unuttun."},
                {"Ayşe", "Yılmaz", minor(), "2", "1", "Fal gönderebilmek için 18 yaşından büyük olmalısın."},
        };
        // Takes a snapshot before any submit and compares it after each row, so any partial write
        // fails with that row's alert text as the message.
        Object before = read(written);
        for (String[] c : cases) {
            fill(main, c[0], c[1], c[2], Integer.parseInt(c[3]), Integer.parseInt(c[4]));
            click(main, R.id.btn_submit_profile);
            assertEquals(c[5], alert());
            // Dismissing here makes the next row's alert read only its own dialog.
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(c[5], before, read(written));
        }
    }

    @Test
    public void profileIsFilledPickedAndSaved() {
        String uid = signIn();
        storeProfile();
        MainActivity main = startMain("");
        click(main, R.id.menu_profile);
        assertEquals("Ayşe", text(main, R.id.ad));
        assertEquals("Yılmaz", text(main, R.id.soyad));
        assertEquals(ADULT, text(main, R.id.dogumtarihi));
        assertEquals("Kadın", ((Spinner) main.findViewById(R.id.spinner_cinsiyet)).getSelectedItem());
        assertEquals("Evli", ((Spinner) main.findViewById(R.id.spinner__iliskidurumu)).getSelectedItem());

        click(main, R.id.dogumtarihi);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 2 is March and the field shows "05-03-2000".
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-03-2000", text(main, R.id.dogumtarihi));

        ((EditText) main.findViewById(R.id.ad)).setText("Zeynep");
        ((Spinner) main.findViewById(R.id.spinner__iliskidurumu)).setSelection(6);
        idle();
        click(main, R.id.btn_submit_profile);
        assertEquals("Bilgilerin güncellendi.", alert());
        assertEquals("Zeynep", read("Users/" + uid + "/ad"));
        assertEquals("Yılmaz", read("Users/" + uid + "/soyad"));
        assertEquals("05-03-2000", read("Users/" + uid + "/dogum_tarihi"));
        // Gender was not touched, so the stored value still comes from the profile loaded from
        // preferences.
        assertEquals("Kadın", read("Users/" + uid + "/cinsiyet"));
        assertEquals("İlişkisi yok", read("Users/" + uid + "/iliski_durumu"));
        assertEquals("Zeynep", prefs().getString("pref_ad", null));
        assertEquals("İlişkisi yok", prefs().getString("pref_iliski_durumu", null));
    }

    @Test
    public void profileRulesWriteNothing() {
        String uid = signIn();
        MainActivity main = startMain("");
        click(main, R.id.menu_profile);
        checkEachRule(main, "Users/" + uid);
    }
}
