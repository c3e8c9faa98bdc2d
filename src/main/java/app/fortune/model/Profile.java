/*
 * Carries a user's profile, including three photo strings, as public fields with matching getters.
 * There are no setters, so values come from the full constructor or from direct field writes.
 */
package app.fortune.model;

public class Profile{
    public String fal_id;
    public String user_id;
    public String name;
    public String last_name;
    public String gender;
    public String relationship_status;
    public long status;
    public long member;
    public String birth_date;
    public String foto_1;
    public String foto_2;
    public String foto_3;

    /**
     * Leaves every String null and status and member at 0.
     */
    public Profile() {
    }

    /**
     * Parameter order differs from field order: birth_date comes third, member comes before the
     * photos and status comes last, so callers must follow this list rather than the fields.
     */
    public Profile(String fal_id, String user_id, String birth_date, String gender, String relationship_status, String name, String last_name, long member, String foto_1, String foto_2, String foto_3, long status) {
        this.fal_id = fal_id;
        this.user_id = user_id;
        this.birth_date = birth_date;
        this.gender = gender;
        this.relationship_status = relationship_status;
        this.name = name;
        this.last_name = last_name;
        this.member = member;
        this.foto_1 = foto_1;
        this.foto_2 = foto_2;
        this.foto_3 = foto_3;
        this.status = status;
    }
    public String getFal_id() {
        return fal_id;
    }
    public String getUser_id() {
        return user_id;
    }
    public String getBirth_date() { return birth_date; }
    public String getGender() {
        return gender;
    }
    public String getRelationship_status() {
        return relationship_status;
    }
    public String getName() {
        return name;
    }
    public String getLast_name() {
        return last_name;
    }
    public long getStatus() {
        return status;
    }
    public long getMember() {
        return member;
    }
    public String getFoto_1() {
        return foto_1;
    }
    public String getFoto_2() {
        return foto_2;
    }
    public String getFoto_3() {
        return foto_3;
    }

}
