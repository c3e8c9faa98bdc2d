/*
 * Describes one user session as public fields, all set through a single constructor. The first
 * seven fields and next_fal_hak_time have getters and setters. token, date, ver, lang and os have
 * neither and are reached only as fields.
 */
package app.fortune.model;

import java.util.Map;

/**
 * Has no no-argument constructor, so an instance can only be made by passing all thirteen values.
 */
public class UserSession {
    public String id;
    public String ad;
    public String soyad;
    public String cinsiyet;
    public String iliski_durumu;
    public String dogum_tarihi;
    /**
     * Held as a long rather than a boolean; besides the constructor, setDiamond_membership is its
     * only setter.
     */
    public long diamond_membership;
    public String token;
    /**
     * Has the same Map<String, String> type as Comment.created_date, so it can take
     * ServerValue.TIMESTAMP too; the constructor stores the map reference it is given.
     */
    public Map<String, String> date;
    public String ver;
    public String lang;
    public String os;
    /**
     * A long whose unit this class does not fix; besides the constructor, setNext_fal_hak_time is
     * its only setter.
     */
    public long next_fal_hak_time;

    public UserSession(String id, String ad, String soyad, String cinsiyet, String iliski_durumu, String dogum_tarihi, long diamond_membership, String token, Map<String, String> date, String ver, String lang, String os, long next_fal_hak_time) {
        this.id = id;
        this.ad = ad;
        this.soyad = soyad;
        this.cinsiyet = cinsiyet;
        this.iliski_durumu = iliski_durumu;
        this.dogum_tarihi = dogum_tarihi;
        this.diamond_membership = diamond_membership;
        this.token = token;
        this.date = date;
        this.ver = ver;
        this.lang = lang;
        this.os = os;
        this.next_fal_hak_time = next_fal_hak_time;
    }

    public long getNext_fal_hak_time() {
        return next_fal_hak_time;
    }

    public String getId() {
        return id;
    }

    public String getAd() {
        return ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public String getIliski_durumu() {
        return iliski_durumu;
    }

    public String getDogum_tarihi() {
        return dogum_tarihi;
    }

    public long getDiamond_membership() {
        return diamond_membership;
    }

    public void setDiamond_membership(long diamond_membership) {
        this.diamond_membership = diamond_membership;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCinsiyet(String cinsiyet) {
        this.cinsiyet = cinsiyet;
    }

    public void setDogum_tarihi(String dogum_tarihi) {
        this.dogum_tarihi = dogum_tarihi;
    }

    public void setIliski_durumu(String iliski_durumu) {
        this.iliski_durumu = iliski_durumu;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public void setNext_fal_hak_time(long next_fal_hak_time) {
        this.next_fal_hak_time = next_fal_hak_time;
    }
}
