/*
 * Holds one fortune-line row. FortuneDatabase.cursorToLaf fills id and laf1 to laf3, and the
 * profile int fields carry the same names as the columns getLaf filters on.
 */
package app.fortune.db;

public class Laf {

    public long id;
    public String laf1;
    public String laf2;
    public String laf3;
    public String laf;
    public String category;
    public int  yas_0_18;
    public int yas_19_25;
    public int yas_26_40;
    public int yas_41plus;

    public int erkek;
    public int kadin;

    public int evli;
    public int nisanli;
    public int iliskisi_var;

    public int dul;
    public int bosanmis;
    public int iliskisi_yok;

    public long getId() {
        return id;
    }

    public String getLaf() {
        return laf;
    }

    public String getLaf1() {
        return laf1;
    }
    public String getLaf2() {
        return laf2;
    }
    public String getLaf3() {
        return laf3;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLaf(String laf) {
        this.laf = laf;
    }

    public void setLaf1(String laf1) {
        this.laf1 = laf1;
    }

    public void setLaf2(String laf2) {
        this.laf2 = laf2;
    }
    public void setLaf3(String laf3) {
        this.laf3 = laf3;
    }

    @Override
    public String toString() {
        // Returns the laf field, which is separate from laf1 to laf3 and stays null unless setLaf
        // was called.
        return laf;
    }


}
