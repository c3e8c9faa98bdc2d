/*
 * Collects a user's name, surname, birth date, gender and relationship status, checks them, and
 * files a fortune request with three photos in Firebase. The submit button leads to
 * saveFalData_page2, which writes a new record and waits for its stored copy before starting three
 * parallel photo uploads. Each upload writes its download URL and bumps the shared counter
 * uploaded_cnt, and the third success runs updateFal. updateFal builds the comment text from the
 * local FortuneDatabase, sets the show date and status, writes the moderation copy and switches to
 * page 3. Any photo failure calls resetFal so the form can be sent again.
 */
package app.fortune;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.fortune.db.FalCategory;
import app.fortune.db.FortuneDatabase;
import app.fortune.db.Laf;
import app.fortune.model.Comment;
import app.fortune.model.Profile;
import app.fal.AppUtils;
import app.fal.ImageLoader;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.bravitor.falname.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PageCreateFal extends FalActivity {
    public static final String TAG = "PageCreateFal";
    public Context mContext;
    public android.os.Handler handler0;
    public EditText ad, soyad, dogumtarihi;
    public String selected_cinsiyet,selected_iliskidurumu,selected_birthdate;
    public FortuneDatabase db,db_my;
    public List<FalCategory> kategoriler;
    public List<Laf> laf;
    public String[] split_msg_cat1,split_msg_cat2,split_msg_cat3,split_msg_cat4,split_msg_cat5,split_msg_cat6;
    /**
     * One-hot flags for age band, gender and relationship status, set to 1 in updateFal and handed
     * to db.getLaf to pick matching lines.
     */
    public int yas_0_18=0, yas_19_25=0, yas_26_40=0, yas_41plus=0, erkek=0, kadin=0, evli=0, nisanli=0, iliskisi_var=0, dul=0, bosanmis=0, iliskisi_yok=0;
    public Comment fal;
    public ConstraintLayout inc_uploading;
    public ImageView ico_uploading;
    public ImageView bg_uploading;
    public ImageView btn_submit_profile;
    /**
     * Show time of the fortune in epoch milliseconds, computed in updateFal from the record's
     * creation time plus a random delay.
     */
    public Long falci3_tarih = 0L;



    /**
     * mContext is cast to Activity throughout to find views, so it must be the Activity that holds
     * this page's layout.
     */
    public PageCreateFal(Context mContext) {
        this.mContext = mContext;
        Init(mContext);
        initProfile();
    }


    /**
     * Snapshot of the form taken when submit is pressed; nFoto_1..3 are filled as each download
     * URL arrives and are read by setModeration.
     */
    public String nAd, nSoyadAd, nDogum_tarihi, nCinsiyet, nIliski_durumu, nFoto_1, nFoto_2, nFoto_3;

    public DatePickerDialog fromDatePickerDialog;
    public SimpleDateFormat dateFormatter;


    /**
     * Wires the birth date field to a picker that opens on today's date and writes the chosen day
     * back as text via dateFormatter. dateFormatter must be set before this runs, as initProfile
     * does just above its call.
     */
    private void setDateTimeField() {
        dogumtarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, like Calendar.MONTH, so it passes through unchanged;
                // 5 March 1990 arrives as month 2 and formats as 05-03-1990.
                newDate.set(year, monthOfYear, dayOfMonth);
                selected_birthdate=dateFormatter.format(newDate.getTime());
                dogumtarihi.setText(selected_birthdate);
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }



    /**
     * Reads the saved photo entries: each pref_imageCameraRefN names the storage child for photo N
     * and each pref_resultUriN is the local image read for that upload, both defaulting to "".
     */
    public void initProfile() {
        pref_imageCameraRef1 = prefs.getString("pref_imageCameraRef1","");
        pref_imageCameraRef2 = prefs.getString("pref_imageCameraRef2","");
        pref_imageCameraRef3 = prefs.getString("pref_imageCameraRef3","");
        pref_resultUri1 = prefs.getString("pref_resultUri1","");
        pref_resultUri2 = prefs.getString("pref_resultUri2","");
        pref_resultUri3 = prefs.getString("pref_resultUri3","");



        // Full-screen overlay shown while the request uploads; the empty click handler keeps taps
        // from reaching the form behind it.
        inc_uploading = ((Activity) mContext).findViewById(R.id.inc_uploading);
        // Swallows clicks while the upload overlay is shown
        inc_uploading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        inc_uploading.setEnabled(false);

        ico_uploading = ((Activity) mContext).findViewById(R.id.ico_uploading);
        bg_uploading = ((Activity) mContext).findViewById(R.id.bg_uploading);
        bg_uploading.setImageResource(R.drawable.bg_uploading);
        // Loads the animated loading image into the overlay icon; saveFalData_page2 reloads it
        // because updateFal swaps in the completed image.
        ImageLoader.with(mContext).asGif().placeholder(R.drawable.uploading_cyle_small).fitCenter().load(R.drawable.uploading_cyle_small).into(ico_uploading);

        btn_submit_profile = ((Activity) mContext).findViewById(R.id.btn_submit_profile);
        btn_submit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFalData_page2();
            }
        });
        // Starting state of the submit button, the same state resetFal restores after a failed
        // upload.
        btn_submit_profile.setEnabled(true);
        btn_submit_profile.setAlpha(1f);
        btn_submit_profile.setImageResource(R.drawable.btn_gonder);

        ad = ((Activity) mContext).findViewById(R.id.ad);
        soyad = ((Activity) mContext).findViewById(R.id.soyad);

        // Entry 0 of each list is a prompt, not a value: saveFalData_page2 rejects it by exact
        // text, and updateFal matches the other entries by exact text, so these strings must stay
        // in step with both methods.
        final List<String> cinsiyet = new ArrayList<String>();
        cinsiyet.add("Cinsiyet");
        cinsiyet.add("Erkek");
        cinsiyet.add("Kadın");

        final List<String> iliskidurumu = new ArrayList<String>();
        iliskidurumu.add("İlişki durumu");
        iliskidurumu.add("Evli");
        iliskidurumu.add("Nişanlı");
        iliskidurumu.add("İlişkisi var");
        iliskidurumu.add("Dul");
        iliskidurumu.add("Boşanmış");
        iliskidurumu.add("İlişkisi yok");

        // Cinsiyet Spinner
        Spinner spnCins = ((Activity) mContext).findViewById(R.id.spinner_cinsiyet);
        spnCins.setOnItemSelectedListener(onItemSelectedListener1);
        ArrayAdapter<String> adapterCins = new ArrayAdapter<String>(mContext, R.layout.row_spinner, R.id.txt, cinsiyet);
        spnCins.setAdapter(adapterCins);

        // İlişki durumu Spinner
        Spinner spnIliski = ((Activity) mContext).findViewById(R.id.spinner__iliskidurumu);
        spnIliski.setOnItemSelectedListener(onItemSelectedListener2);
        ArrayAdapter<String> adapterIliski = new ArrayAdapter<String>(mContext, R.layout.row_spinner, R.id.txt, iliskidurumu);
        spnIliski.setAdapter(adapterIliski);



        dogumtarihi =((Activity) mContext).findViewById(R.id.dogumtarihi);
        // TYPE_NULL stops the soft keyboard from opening, so the date can only come from the
        // picker and always has the dd-MM-yyyy form.
        dogumtarihi.setInputType(InputType.TYPE_NULL);
        // The same pattern is parsed in getAge; changing one without the other makes the age check
        // fail to parse.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        setDateTimeField();

        // Prefills the form from the saved profile so a returning user can submit without
        // retyping.
        ad.setText(pref_ad);
        soyad.setText(pref_soyad);
        dogumtarihi.setText(pref_dogum_tarihi);


        // Selects the entry whose text equals the saved value; with no match the spinner stays on
        // the prompt at position 0, and the selection listener then records that text.
        for (int i = 0; i < iliskidurumu.size(); i++) {
            if (pref_iliski_durumu.equals(iliskidurumu.get(i))) {
                spnIliski.setSelection(i);
            }
        }
        for (int i = 0; i < cinsiyet.size(); i++) {
            if (pref_cinsiyet.equals(cinsiyet.get(i))) {
                spnCins.setSelection(i);
            }
        }
    }



    /**
     * The window token comes from the focused view, so nothing is done when no view has focus.
     */
    public void hideKeyboard() {
        // Check if a view has focus:
        View view = ((Activity) mContext).getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Keeps the text of the chosen gender entry; position 0 yields the prompt text "Cinsiyet",
     * which the submit check rejects.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedListener1 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            selected_cinsiyet= adapterView.getItemAtPosition(i).toString();
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Same as the gender listener, for relationship status; position 0 yields "İlişki durumu".
     */
    public AdapterView.OnItemSelectedListener onItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            selected_iliskidurumu = adapterView.getItemAtPosition(i).toString();
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Key of the request being uploaded and count of photo URLs written so far; both are shared by
     * the three upload callbacks.
     */
    public String fal_id;
    public int uploaded_cnt=0;

    /**
     * Runs the checks in order and stops at the first failing one with an alert. The empty birth
     * date check must come before getAge, which parses nDogum_tarihi; a user born 20-08-2007 is
     * refused while under 18.
     */
    public void saveFalData_page2() {
        nAd = ad.getText().toString();
        nSoyadAd = soyad.getText().toString();
        nDogum_tarihi = dogumtarihi.getText().toString();
        nCinsiyet = selected_cinsiyet;
        nIliski_durumu = selected_iliskidurumu;

        if(nAd.equals("")){
            dialogManager.showAlert("main","Tamam","Adını yazmayı unuttun.",false);
        }
        else if(nSoyadAd.equals("")){
            dialogManager.showAlert("main","Tamam","Soyadını yazmayı unuttun.",false);
        }
        else if(nDogum_tarihi.equals("")){
            dialogManager.showAlert("main","Tamam","Doğum tarihini seçmeyi unuttun.",false);
        }
        else if(nCinsiyet.equals("Cinsiyet")){
            dialogManager.showAlert("main","Tamam","Cinsiyetini seçmeyi unuttun.",false);
        }
        else if(nIliski_durumu.equals("İlişki durumu")){
            dialogManager.showAlert("main","Tamam","İlişki durumunu seçmeyi unuttun.",false);
        }
        else if(getAge()<18){
            dialogManager.showAlert("main","Tamam","Fal gönderebilmek için 18 yaşından büyük olmalısın.",false);
        }
        else{
            inc_uploading.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).asGif().placeholder(R.drawable.uploading_cyle_small).fitCenter().load(R.drawable.uploading_cyle_small).into(ico_uploading);

            // The profile is stored on the user node and in prefs only when no name was saved
            // before; these puts are committed by the edit.apply() in the listener below.
            if(pref_ad.equals("")){
                userRef.child(pref_user_id).child("ad").setValue(nAd);
                userRef.child(pref_user_id).child("soyad").setValue(nSoyadAd);
                userRef.child(pref_user_id).child("dogum_tarihi").setValue(nDogum_tarihi);
                userRef.child(pref_user_id).child("cinsiyet").setValue(nCinsiyet);
                userRef.child(pref_user_id).child("iliski_durumu").setValue(nIliski_durumu);


                edit.putString("pref_ad",nAd);
                edit.putString("pref_soyad",nSoyadAd);
                edit.putString("pref_cinsiyet",nCinsiyet);
                edit.putString("pref_iliski_durumu",nIliski_durumu);
                edit.putString("pref_dogum_tarihi",nDogum_tarihi);
            }

            // Disabled and dimmed so a second tap cannot start a second request while this one
            // uploads; resetFal re-enables it.
            btn_submit_profile.setEnabled(false);
            btn_submit_profile.setAlpha(0.5f);

            // Reset for each submission because the counter decides when all three photos are in.
            uploaded_cnt=0;
            // push() makes a unique key locally; that key then names the record under the user's
            // own node.
            fal_id = fallarRef.child("Fallar").push().getKey();
            fal = new Comment(fal_id, pref_user_id, "0", nDogum_tarihi, nCinsiyet, nIliski_durumu, nAd, nSoyadAd, (long) 2,true,pref_diamond_membership);
            fallarRef.child(pref_user_id).child(fal_id).setValue(fal);

            // The listener fires once with the stored record and removes itself at the end; left
            // attached, every later write to this record (photo URLs, status, comment) would fire
            // it again and restart the uploads.
            fallarRef.child(pref_user_id).child(fal_id).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Read the server-side creation time, then upload the photos
                    pref_timestamp = (Long) dataSnapshot.child("created_date").getValue();
                    // Stored under the key "pref_timestamep"; code reading it back must use the
                    // same spelling.
                    edit.putLong("pref_timestamep",pref_timestamp);
                    edit.apply();

                    // Runs asynchronously: the reset of pref_next_fal_hak_time it may do is only
                    // seen by updateFal if it finishes before the third photo does.
                    checkGunlukHak();

                    StorageReference storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example/").child(pref_user_id).child(fal_id);
                    // All three uploads start at once and may finish in any order; the shared
                    // counter, not the order, decides when updateFal runs.
                    sendFileFirebase(storageRef.child(pref_imageCameraRef1), pref_resultUri1,1);
                    sendFileFirebase(storageRef.child(pref_imageCameraRef2), pref_resultUri2,2);
                    sendFileFirebase(storageRef.child(pref_imageCameraRef3), pref_resultUri3,3);

                    fallarRef.child(pref_user_id).child(fal_id).removeEventListener(this);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.w(TAG, "Failed to read value.", databaseError.toException());
                    inc_uploading.setVisibility(View.GONE);
                }

            });

        }
    }

    /**
     * Reads the user node once; if next_fal_hak_time exists and lies before this request's
     * creation time, the wait has expired and is reset to 0 in the database and prefs. Example:
     * stored 1,000, created 2,000, so it becomes 0. With no such child the current value is left
     * as is.
     */
    private void checkGunlukHak() {
        userRef.child(pref_user_id).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Get user value
                        if(dataSnapshot.hasChild("next_fal_hak_time")){
                            pref_next_fal_hak_time = (Long) dataSnapshot.child("next_fal_hak_time").getValue();

                            edit.putLong("pref_next_fal_hak_time",pref_next_fal_hak_time);
                            edit.apply();

                            if(pref_next_fal_hak_time<pref_timestamp){
                                pref_next_fal_hak_time=0;
                                userRef.child(pref_user_id).child("next_fal_hak_time").setValue(pref_next_fal_hak_time);

                                edit.putLong("pref_next_fal_hak_time",pref_next_fal_hak_time);
                                edit.apply();
                            }
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
    }

    /**
     * Reads the image at imageUri through MediaStore, compresses it to JPEG at quality 75 and
     * uploads the bytes. On success it fetches the download URL, writes it to foto_N of the
     * record, stores it in nFoto_N and counts it. A null reference does nothing at all.
     */
    private void sendFileFirebase(StorageReference storageReference, final String imageUri, final int photoNumber) {
        if (storageReference != null) {
            // Placeholder only; every path that reaches the upload has replaced it with the
            // compressed image.
            byte[] bytes = new byte[0];
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(imageUri)).compress(Bitmap.CompressFormat.JPEG, 75, outputStream);

                bytes = outputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable photo is not sent as an empty file.
                resetFal();
                return;
            }
            UploadTask uploadTask = storageReference.putBytes(bytes);
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle unsuccessful uploads
                    Log.e(TAG, "onFailure sendFileFirebase " + exception.getMessage());
                    resetFal();
                }
            })
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Log.i(TAG, "onSuccess sendFileFirebase");
                            // photoNumber picks both the record child and the nFoto field; a value
                            // outside 1 to 3 uploads the file but is never counted.
                            switch (photoNumber) {
                                case (1):
                                    storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUri) {
                                            nFoto_1 = downloadUri.toString();
                                            fallarRef.child(pref_user_id).child(fal_id).child("foto_1").setValue(downloadUri.toString());
                                            uploaded_cnt++;
                                            // Task listeners run on the main thread, so the three
                                            // increments never overlap and only the third one sees
                                            // a count of 3.
                                            if(uploaded_cnt>=3){
                                                updateFal();
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception exception) {
                                            // Handle any errors
                                            Log.e("UploadLog", "onFailure sendFileFirebase " + exception.getMessage());
                                            resetFal();
                                        }
                                    });
                                    break;
                                case (2):
                                    storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUri) {
                                            nFoto_2 = downloadUri.toString();
                                            fallarRef.child(pref_user_id).child(fal_id).child("foto_2").setValue(downloadUri.toString());
                                            uploaded_cnt++;
                                            if(uploaded_cnt>=3){
                                                updateFal();
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception exception) {
                                            // Handle any errors
                                            Log.e("UploadLog", "onFailure sendFileFirebase " + exception.getMessage());
                                            resetFal();
                                        }
                                    });
                                    break;
                                case (3):
                                    storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUri) {
                                            nFoto_3 = downloadUri.toString();
                                            fallarRef.child(pref_user_id).child(fal_id).child("foto_3").setValue(downloadUri.toString());
                                            uploaded_cnt++;
                                            if(uploaded_cnt>=3){
                                                updateFal();
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception exception) {
                                            // Handle any errors
                                            Log.e("UploadLog", "onFailure sendFileFirebase " + exception.getMessage());
                                            resetFal();
                                        }
                                    });
                                    break;
                            }

                            Log.i(TAG, "onSuccess sendFileFirebase");
                        }
                    });
        }
    }

    /**
     * A photo that could not be sent: the overlay goes and the form can be sent again.
     */
    private void resetFal(){
        inc_uploading.setVisibility(View.GONE);
        btn_submit_profile.setEnabled(true);
        btn_submit_profile.setAlpha(1f);
    }

    /**
     * Parses nDogum_tarihi as dd-MM-yyyy, takes the year difference and subtracts one if this
     * year's birthday is still ahead. Example: born 20-08-2000, today 15-05-2024: 2024 - 2000 =
     * 24, and month 7 > 4, so 23.
     */
    public int getAge() {
        SimpleDateFormat reqDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date reqDateD = null;

        try {
            reqDateD = reqDate.parse(nDogum_tarihi);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(reqDateD);

        Calendar today_cal = Calendar.getInstance();

        int age = today_cal.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

        if (cal.get(Calendar.MONTH) > today_cal.get(Calendar.MONTH) ||
                (cal.get(Calendar.MONTH) == today_cal.get(Calendar.MONTH) && cal.get(Calendar.DATE) > today_cal.get(Calendar.DATE)))
            age--;

        return age;
    }


    /**
     * Turns the profile into one-hot flags, draws random categories and matching lines from the
     * local database, then sets show date, status, the free-request wait, alarms, comment text and
     * moderation copy before switching pages.
     */
    private void updateFal() {

        int age = getAge();
        // A birth date in the future gives a negative age; clamping puts it in the 0-18 band.
        if(age<0) age=0;

        // Bands are inclusive at both ends, so 18 counts as 0-18 and 19 starts the next band.
        if (age>=0&&age<=18)
//            0_18
            yas_0_18 = 1;
        else if (age>=19&&age<=25)
//                19_25
            yas_19_25 = 1;
        else if (age>=26&&age<=40)
//                26_40
            yas_26_40 = 1;
        else if (age>=41)
//            41_ustu
            yas_41plus = 1;

        if (nCinsiyet.equals("Erkek"))
            erkek = 1;
        else if (nCinsiyet.equals("Kadın"))
            kadin = 1;

        // A value not in the list, such as the prompt, leaves every relationship flag at 0.
        switch (nIliski_durumu) {
            case "Evli":
                evli = 1;
                break;
            case "Nişanlı":
                nisanli = 1;
                break;
            case "Dul":
                dul = 1;
                break;
            case "İlişkisi var":
                iliskisi_var = 1;
                break;
            case "Boşanmış":
                bosanmis = 1;
                break;
            case "İlişkisi yok":
                iliskisi_yok = 1;
                break;
        }
        db = new FortuneDatabase(mContext);
        kategoriler = db.getRandomKategori();
        laf = db.getLaf(kategoriler,yas_0_18,yas_19_25,yas_26_40,yas_41plus,erkek,kadin,evli,nisanli,iliskisi_var,dul,bosanmis,iliskisi_yok);

        Calendar calendar = Calendar.getInstance();
        // The delay is added to the record's creation time, not the device's current time.
        calendar.setTime(new Date(pref_timestamp));

        // Members get a random delay from AppUtils.getRand(8,10) minutes and status 5; others get
        // AppUtils.getRand(40,45) and status 2. Example: created at 12:00 with 42 drawn gives a
        // show date of 12:42.
        if(pref_diamond_membership>0){
            int falci_dakika = AppUtils.getRand(8,10);
            calendar.add(Calendar.MINUTE, falci_dakika);
            fal.setStatus(5);
        }
        else {
            int falci_dakika = AppUtils.getRand(40,45);
            calendar.add(Calendar.MINUTE, falci_dakika);
            fal.setStatus(2);
        }

        falci3_tarih=calendar.getTime().getTime();

        fal.setShow_date(falci3_tarih);
        fallarRef.child(pref_user_id).child(fal_id).child("show_date").setValue(falci3_tarih);
        fallarRef.child(pref_user_id).child(fal_id).child("status").setValue(fal.getStatus());
        
         // For non-members a wait of 0 means a free request is available: a 24-hour wait is
         // started from the creation time (T becomes T + 86,400,000 ms) and an alarm set for its
         // end. A wait still running sets status 9 instead.
         if(pref_diamond_membership==0){
            if(pref_next_fal_hak_time==0){
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(new Date(pref_timestamp));
                // +24 hours
                cal2.add(Calendar.HOUR_OF_DAY, 24);
                pref_next_fal_hak_time=cal2.getTime().getTime();

                edit.putLong("pref_next_fal_hak_time",pref_next_fal_hak_time);
                edit.apply();
                userRef.child(pref_user_id).child("next_fal_hak_time").setValue(pref_next_fal_hak_time);

                AppUtils.setAlarmFalHakki(mContext,pref_next_fal_hak_time);

            }
            else{
                fal.setStatus(9);
                fallarRef.child(pref_user_id).child(fal_id).child("status").setValue(9);
            }
        }

        // The show-time alarm is set only for statuses below 9 and only when notifications are
        // enabled.
        if(fal.getStatus()<9 && pref_notification)
            AppUtils.setAlarm(mContext,falci3_tarih,fal_id);


        // Each picked line's text is followed by a space, so lines "a" and "b" give "a b ".
        String falc = "";
        for(int i=0;i<laf.size();i++){
            falc=falc+laf.get(i).getLaf3()+" ";
        }
        fallarRef.child(pref_user_id).child(fal_id).child("comment").setValue(falc);
        Log.d(TAG, "falcı :" + falc);


        // Called after status and photo URLs are final so the moderation copy carries them.
        setModeration();

        PageSwitcher pageSwitcher = new PageSwitcher(mContext);
        pageSwitcher.setPage(3,fal);

        // The completed image replaces the animation, and the overlay hides 2000 ms later through
        // a Handler on the calling thread.
        ico_uploading.setImageResource(R.drawable.uploading_completed_small);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                inc_uploading.setVisibility(View.GONE);
            }
        }, 2000);
    }



    /**
     * Writes a Profile copy of the request, keyed by fal_id, under the moderation node, including
     * the three photo URLs and the final status.
     */
    private void setModeration() {

        Profile profile = new Profile(fal_id, pref_user_id, nDogum_tarihi, nCinsiyet, nIliski_durumu, nAd, nSoyadAd, pref_diamond_membership, nFoto_1, nFoto_2, nFoto_3, fal.status);
        modRef.child(fal_id).setValue(profile);
    }






}
