/*
 * Opens an encrypted SQLCipher database of fortune lines and categories, first copying the bundled
 * asset of the same name into the app's database path when no file exists there. The constructor
 * leaves db open, and both query methods read through it, so an instance must be fully constructed
 * before either is called. getRandomKategori picks up to five random categories, keeping only
 * those switched on in the default shared preferences. getLaf takes such a list and draws at most
 * one random line per category, narrowed by profile flags. The static kat_ fields hold the
 * preference flags that getRandomKategori reloads on each call.
 */
package app.fortune.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.preference.PreferenceManager;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Extends SQLiteAssetHelper with the same name and version, but every shown query goes through the
 * separately opened SQLCipher handle in db.
 */
public class FortuneDatabase extends SQLiteAssetHelper {

    /**
     * Name of the SQLite database file
     */
    public static final String DATABASE_NAME = "fal_1000.db";
    /**
     * Database version.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Opened in the constructor with SQLCipher; getLaf and getRandomKategori both run rawQuery on
     * it.
     */
    public SQLiteDatabase db;
    /**
     * Location under the app's database directory; whether it exists decides if the constructor
     * copies the asset.
     */
    public File databaseFile;
    /**
     * Default shared preferences, read by getRandomKategori for the pref_kat_ keys.
     */
    public SharedPreferences prefs;

    /**
     * Static per-category switches shared by every instance. getRandomKategori overwrites all nine
     * from preferences before using them, reading a missing key as 0, so a category is kept only
     * when its preference holds exactly 1.
     */
    public static Long kat_aile_dostluk = 1l;
    public static Long kat_ask = 1l;
    public static Long kat_ferahlik = 1l;
    public static Long kat_haber_cocuk = 1l;
    public static Long kat_irade_sabir = 1l;
    public static Long kat_is_para = 1l;
    public static Long kat_iyilik_kotuluk = 1l;
    public static Long kat_saglik = 1l;
    public static Long kat_tatil_seyahat = 1l;

    public FortuneDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // don't forget this line or you'll have problems!
        SQLiteDatabase.loadLibs(context);

        // DATABASE_NAME serves both as the asset name copyDatabase reads and as the file name
        // resolved here, so the two must stay identical.
        databaseFile = context.getDatabasePath(DATABASE_NAME);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // First start: copy the bundled database out of the assets
        if (!databaseFile.exists()) {
            // The copy runs only when the file is absent, so an existing file, even one made from
            // an older asset, is kept as is.
            try {
                copyDatabase(context, databaseFile);
            } catch (IOException e) {
                // An IOException, such as a missing asset, is rethrown unchecked, so construction
                // fails instead of going on to open the database.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // Opened only after the copy so that the copied asset is what gets opened;
        // openOrCreateDatabase would otherwise create a new empty database at this path.
        db = SQLiteDatabase.openOrCreateDatabase(
                databaseFile,
                "DATABASE_PASSWORD_PLACEHOLDER",
                null);
    }

    /**
     * Streams the asset named DATABASE_NAME into databaseFile, replacing any content there; any
     * read or write failure propagates as IOException to the constructor.
     */
    private void copyDatabase(Context context, File databaseFile) throws IOException {
        // Open your local db as the input stream
        try (InputStream myInput = context.getAssets().open(DATABASE_NAME);

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(databaseFile)) {

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; for a 2500-byte asset the loop
        // writes 1024, 1024 and then 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams; the try closes them as well when a read or write fails
        myOutput.flush();
        myOutput.close();
        myInput.close();
        }
    }

    /**
     * Maps one laf_kategoriler row by position, column 0 to the id and column 1 to the category
     * name, so with SELECT * it depends on the table's column order.
     */
    private FalCategory cursorToCategory(Cursor cursor) {
        FalCategory category = new FalCategory();
        category.setId(cursor.getLong(0));
        category.setKategori(cursor.getString(1));
        return category;
    }

    /**
     * Maps columns 0 to 3 of a getLaf row in the order id, laf1, laf2, laf3 given by that method's
     * select list; all other Laf fields stay at their defaults.
     */
    private Laf cursorToLaf(Cursor cursor) {
        Laf laf = new Laf();
        laf.setId(cursor.getLong(0));
        laf.setLaf1(cursor.getString(1));
        laf.setLaf2(cursor.getString(2));
        laf.setLaf3(cursor.getString(3));
        return laf;
    }

    /**
     * Returns at most one line per entry of categories, in the same order, skipping any category
     * with no matching row, so the list may be shorter than categories and is empty for an empty
     * input. Each profile int counts as set when nonzero, and every set flag adds its own AND
     * condition. The flags combine rather than act as alternatives, so setting both erkek and
     * kadin matches only rows where both columns equal 1.
     */
    public List<Laf> getLaf(List<FalCategory> categories, int yas_0_18, int yas_19_25, int yas_26_40, int yas_41plus, int erkek, int kadin, int evli, int nisanli, int iliskisi_var, int dul, int bosanmis, int iliskisi_yok) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        String[] sqlSelect = {"0 _id", "laf1", "laf2", "laf3"};
        List<Laf> laflar = new ArrayList<>();

        builder.setTables("laflar_level1");

        // One random line per category, filtered by the selected profile flags
        for (int i = 0; i < categories.size(); i++) {
            // Rebuilt for each category with the same flag conditions; only the bound value
            // differs. With yas_19_25=1 and kadin=1 and every other flag 0, it becomes select
            // id,laf1,laf2,laf3 from laflar_level1 where category=? AND yas_19_25=1 AND kadin=1
            // ORDER BY RANDOM() LIMIT 1.
            String sorgu = "select id,laf1,laf2,laf3 from laflar_level1 where ";
            sorgu += "category=?";
            if (yas_0_18 != 0) {
                sorgu += " AND yas_0_18=1";
            }
            if (yas_19_25 != 0) {
                sorgu += " AND yas_19_25=1";
            }
            if (yas_26_40 != 0) {
                sorgu += " AND yas_26_40=1";
            }
            if (yas_41plus != 0) {
                sorgu += " AND yas_41plus=1";
            }
            if (erkek != 0) {
                sorgu += " AND erkek=1";
            }
            if (kadin != 0) {
                sorgu += " AND kadin=1";
            }
            if (evli != 0) {
                sorgu += " AND evli=1";
            }
            if (nisanli != 0) {
                sorgu += " AND nisanli=1";
            }
            if (iliskisi_var != 0) {
                sorgu += " AND iliskisi_var=1";
            }
            if (dul != 0) {
                sorgu += " AND dul=1";
            }
            if (bosanmis != 0) {
                sorgu += " AND bosanmis=1";
            }
            if (iliskisi_yok != 0) {
                sorgu += " AND iliskisi_yok=1";
            }
            // Random ordering with LIMIT 1 yields one randomly chosen matching row, or none.
            sorgu += " ORDER BY RANDOM() LIMIT 1";
            // The bound argument is the FalCategory's toString result, so the category column is
            // compared with whatever that method returns.
            Cursor cursor = db.rawQuery(sorgu, new String[]{categories.get(i).toString()});
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // adds nothing for this category.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Laf laf = cursorToLaf(cursor);

                laflar.add(laf);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return laflar;
    }

    /**
     * Reloads the nine category switches from preferences, then walks up to nine randomly ordered
     * rows of laf_kategoriler and returns the first five whose name matches a case below and whose
     * switch is 1. With only ask and saglik set to 1, the result holds whichever of those two came
     * up among the nine rows, in random order. It is empty when no switch is set.
     */
    public List<FalCategory> getRandomKategori() {

        kat_aile_dostluk = prefs.getLong("pref_kat_aile_dostluk",0);
        kat_ask = prefs.getLong("pref_kat_ask",0);
        kat_ferahlik = prefs.getLong("pref_kat_ferahlik",0);
        kat_haber_cocuk = prefs.getLong("pref_kat_haber_cocuk",0);
        kat_irade_sabir = prefs.getLong("pref_kat_irade_sabir",0);
        kat_is_para = prefs.getLong("pref_kat_is_para",0);
        kat_iyilik_kotuluk = prefs.getLong("pref_kat_iyilik_kotuluk",0);
        kat_saglik = prefs.getLong("pref_kat_saglik",0);
        kat_tatil_seyahat = prefs.getLong("pref_kat_tatil_seyahat",0);

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] sqlSelect = {"0 _id", "kategori", "active"};

        List<FalCategory> kategoriler = new ArrayList<>();

        builder.setTables("laf_kategoriler");

        // LIMIT 9 caps the candidates, so when the table holds more rows an enabled category can
        // be left out of a given call.
        Cursor cursor = db.rawQuery("SELECT * from laf_kategoriler order by random() LIMIT 9", null);

        cursor.moveToFirst();
        int count = 0;
        // Keep at most five categories, only those enabled in the preferences
        while (!cursor.isAfterLast()) {
            FalCategory category = cursorToCategory(cursor);
            // Once five are kept, the loop still moves the cursor to its end but adds nothing
            // more.
            if (count < 5) {
                // A name with no matching case is skipped; a null name throws
                // NullPointerException, as switch on a String does.
                switch (category.getKategori()) {
                    case "aile-dostluk":
                        // A Long compared with a long literal is unboxed, so this is a numeric
                        // test, not a reference comparison.
                        if (kat_aile_dostluk == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                        case "ask":
                            if(kat_ask == 1l) {
                                kategoriler.add(category);
                                count += 1;
                            }
                            break;
                    case "ferahlik":
                        if(kat_ferahlik == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                    case "haber-cocuk":
                        if(kat_haber_cocuk == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                    case "irade-sabir":
                        if(kat_irade_sabir == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                    case "is-para":
                        if(kat_is_para == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                    case "iyilik-kotuluk":
                        if(kat_iyilik_kotuluk == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                    case "saglik":
                        if(kat_saglik == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                    case "tatil-seyahat":
                        if(kat_tatil_seyahat == 1l) {
                            kategoriler.add(category);
                            count += 1;
                        }
                        break;
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return kategoriler;
    }
}
