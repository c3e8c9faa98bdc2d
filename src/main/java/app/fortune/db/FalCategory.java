package app.fortune.db;

/**
 * Row of laf_kategoriler. toString returns the kategori, which getLaf binds as the category.
 */
public class FalCategory {
    public long id;
    public String kategori;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    @Override
    public String toString() {
        return kategori;
    }
}
