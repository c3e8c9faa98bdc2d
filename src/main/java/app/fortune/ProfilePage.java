/*
 * Lets the user edit their profile: name, surname, birth date, gender and relationship status. The
 * constructor calls Init, then initProfile. initProfile binds the views, fills two spinners with
 * fixed labels, sets up the birth-date picker and pre-fills everything from saved preferences. The
 * spinner listeners record the chosen label text. The submit button calls saveProfile, which
 * validates the inputs and checks the age computed by getAge. It then writes each field under
 * userRef/pref_user_id and into the shared preferences.
 */
package app.fortune;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bravitor.falname.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfilePage extends FalActivity {

    public static final String TAG = "PageProfile";
    public ImageView btn_submit_profile;
    public EditText ad, soyad, dogumtarihi;
    public DatePickerDialog fromDatePickerDialog;
    public SimpleDateFormat dateFormatter;
    /**
     * The n-prefixed fields are captured by saveProfile at submit time. The selected_ fields are
     * set by the spinners and the date picker whenever a choice is made.
     */
    public String nAd, nSoyadAd, nDogum_tarihi, nCinsiyet, nIliski_durumu, selected_birthdate, selected_cinsiyet, selected_iliskidurumu;
    public Context mContext;

    public ProfilePage(Context pContext) {
        mContext = pContext;
        Init(mContext);
        initProfile();
    }

    public AdapterView.OnItemSelectedListener onItemSelectedListener1 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the label text rather than the position. Picking the first entry stores
            // "Cinsiyet", which saveProfile treats as no choice.
            selected_cinsiyet = parent.getItemAtPosition(position).toString();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    public AdapterView.OnItemSelectedListener onItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selected_iliskidurumu = parent.getItemAtPosition(position).toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    private void saveProfile() {
        nAd = ad.getText().toString();
        nSoyadAd = soyad.getText().toString();
        nDogum_tarihi = dogumtarihi.getText().toString();
        nCinsiyet = selected_cinsiyet;
        nIliski_durumu = selected_iliskidurumu;
        // The checks run in this order. The first one that fails shows its alert and returns
        // before anything is written.
        if (nAd.equals("")) {
            dialogManager.showAlert("main", "Tamam", "Adını yazmayı unuttun.", false);
            return;
        }
        if (nSoyadAd.equals("")) {
            dialogManager.showAlert("main", "Tamam", "Soyadını yazmayı unuttun.", false);
            return;
        }
        if (nDogum_tarihi.equals("")) {
            dialogManager.showAlert("main", "Tamam", "Doğum tarihini seçmeyi unuttun.", false);
            return;
        }
        // The spinners' first entries are placeholder labels, so seeing one here means the user
        // made no real choice.
        if (nCinsiyet.equals("Cinsiyet")) {
            dialogManager.showAlert("main", "Tamam", "Cinsiyetini seçmeyi unuttun.", false);
            return;
        }
        if (nIliski_durumu.equals("İlişki durumu")) {
            dialogManager.showAlert("main", "Tamam", "İlişki durumunu seçmeyi unuttun.", false);
            return;
        }
        // getAge parses nDogum_tarihi, so this check must come after that field is assigned above.
        if (getAge() < 18) {
            dialogManager.showAlert("main", "Tamam", "Fal gönderebilmek için 18 yaşından büyük olmalısın.", false);
            return;
        }
        dialogManager.showProgress();
        // The button stays disabled after this method returns. It is enabled again only when
        // initProfile runs, that is, when the profile page is built anew.
        btn_submit_profile.setEnabled(false);
        btn_submit_profile.setAlpha(0.5f);

        // Each field is a separate write. None of them is awaited, so the progress indicator is
        // hidden as soon as the writes are issued, not when they complete.
        userRef.child(pref_user_id).child("ad").setValue(nAd);
        userRef.child(pref_user_id).child("soyad").setValue(nSoyadAd);
        userRef.child(pref_user_id).child("dogum_tarihi").setValue(nDogum_tarihi);
        userRef.child(pref_user_id).child("cinsiyet").setValue(nCinsiyet);
        userRef.child(pref_user_id).child("iliski_durumu").setValue(nIliski_durumu);

        edit.putString("pref_ad", nAd);
        edit.putString("pref_soyad", nSoyadAd);
        edit.putString("pref_cinsiyet", nCinsiyet);
        edit.putString("pref_iliski_durumu", nIliski_durumu);
        edit.putString("pref_dogum_tarihi", nDogum_tarihi);
        // apply stores the edits in the background. Saved values are read back from these keys
        // when the page is next built.
        edit.apply();

        dialogManager.hideProgress();
        dialogManager.showAlert("main", "Kapat", "Bilgilerin güncellendi.", false);
    }


    private void setDateTimeField() {
        dogumtarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date, because it is built with the current year, month and
        // day.
        fromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Like Calendar, the picker's month is zero-based, so passing it straight through
                // is consistent. For example, year 2000, month 0 and day 5 format to "05-01-2000".
                newDate.set(year, monthOfYear, dayOfMonth);
                selected_birthdate = dateFormatter.format (newDate.getTime());
                dogumtarihi.setText(selected_birthdate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Computes whole years as the year difference, minus one if this year's birthday has not
     * arrived yet. For birth date "20-06-2000" and today 10-06-2018, the year difference is 18;
     * the months are equal and day 20 is after day 10, so the result is 17.
     */
    public int getAge() {
        // This uses the same pattern as dateFormatter, so a string written by the picker parses
        // back to the same date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date d = null;
        try {
            d = sdf.parse(nDogum_tarihi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
            age--;
        } else if (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public void hideKeyboard() {
        // If no view in the activity has focus, nothing is hidden.
        View view = ((Activity)mContext).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initProfile() {
        btn_submit_profile = (ImageView) ((Activity)mContext).findViewById(R.id.btn_submit_profile);
        btn_submit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewInflated) {
                saveProfile();
            }
        });
        // Re-enables the button and restores full opacity, undoing the disabled state that
        // saveProfile leaves behind.
        btn_submit_profile.setEnabled(true);
        btn_submit_profile.setAlpha(1);
        btn_submit_profile.setImageResource(R.drawable.btn_guncelle);

        ad = (EditText) ((Activity)mContext).findViewById(R.id.ad);
        soyad = (EditText) ((Activity)mContext).findViewById(R.id.soyad);
        //Cinsiyet spinner
        final List spinner = new ArrayList();
        spinner.add("Cinsiyet");
        spinner.add("Erkek");
        spinner.add("Kadın");

        //İlişki durumu spinner
        final List spinner2 = new ArrayList();
        spinner2.add("İlişki durumu");
        spinner2.add("Evli");
        spinner2.add("Nişanlı");
        spinner2.add("İlişkisi var");
        spinner2.add("Dul");
        spinner2.add("Boşanmış");
        spinner2.add("İlişkisi yok");
        // This is the gender spinner, bound to spinner_cinsiyet. specialityList2 below is the
        // relationship-status spinner.
        Spinner specialityList = (Spinner) ((Activity)mContext).findViewById(R.id.spinner_cinsiyet);
        specialityList.setOnItemSelectedListener(onItemSelectedListener1);
        ArrayAdapter<String> specialityAdapter = new ArrayAdapter<>(mContext, R.layout.row_spinner, R.id.txt , spinner);
        specialityList.setAdapter(specialityAdapter);
        Spinner specialityList2 = (Spinner) ((Activity)mContext).findViewById(R.id.spinner__iliskidurumu);
        specialityList2.setOnItemSelectedListener(onItemSelectedListener2);
        ArrayAdapter<String> specialityAdapter2 = new ArrayAdapter<>(mContext, R.layout.row_spinner, R.id.txt, spinner2);
        specialityList2.setAdapter(specialityAdapter2);
        dogumtarihi = (EditText) ((Activity)mContext).findViewById(R.id.dogumtarihi);
        // With TYPE_NULL the field cannot be typed into. The date can only be set through the
        // picker opened by the click listener.
        dogumtarihi.setInputType(InputType.TYPE_NULL);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        setDateTimeField();
        ad.setText(pref_ad);
        soyad.setText(pref_soyad);
        // Saved dates use the same dd-MM-yyyy format the picker writes, so they display and parse
        // the same way.
        dogumtarihi.setText(pref_dogum_tarihi);
        // Each loop selects the position whose label matches the saved value. If nothing matches,
        // the spinner stays on position 0, the placeholder, and saveProfile will ask for a choice.
        for(int i = 0; i < spinner2.size(); i++) {
            if(pref_iliski_durumu.equals(spinner2.get(i))){
                specialityList2.setSelection(i);
            }
        }
        for(int i = 0; i < spinner.size(); i++) {
            if(pref_cinsiyet.equals(spinner.get(i))){
                specialityList.setSelection(i);
            }
        }

    }
}
