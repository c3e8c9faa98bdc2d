/*
 * Holds one comment on a fortune together with a snapshot of the commenter's profile, and sorts
 * lists of comments newest first. The short constructor is for a new comment: created_date is set
 * to Firebase's ServerValue.TIMESTAMP marker, which the Realtime Database replaces with server
 * time on write. The long constructor sets date and show_date directly instead and leaves
 * created_date null.
 */
package app.fortune.model;

import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class Comment implements Serializable {

    /**
     * Boxed, so it can be null; NewestFirstComparator needs it non-null on both sides.
     */
    public Long date;
    public long show_date;
    public String comment;
    public String fal_id;
    public String user_id;
    public String gender;
    public String relationship_status;
    public String name;
    public String last_name;
    public String birth_date;
    public long member;
    public Long status;
    public Map<String, String> created_date;

    public Boolean moderated;



    public Comment() {
    }

    /**
     * Leaves date null and show_date 0; created_date comes from ServerValue.TIMESTAMP.
     */
    public Comment(String fal_id, String user_id, String comment,  String birth_date, String gender, String relationship_status, String name, String last_name, Long status, Boolean moderated, long member) {
        this.fal_id = fal_id;
        this.user_id = user_id;
        this.comment = comment;
        this.created_date = ServerValue.TIMESTAMP;
        this.birth_date = birth_date;
        this.gender = gender;
        this.relationship_status = relationship_status;
        this.name = name;
        this.last_name = last_name;
        this.status = status;
        this.moderated = moderated;
        this.member = member;
    }

    public Comment(String fal_id, String user_id, String comment, long date, String birth_date, String gender, String relationship_status, String name, String last_name, Long status, Boolean moderated, long member, long show_date) {
        this.fal_id = fal_id;
        this.user_id = user_id;
        this.comment = comment;
        this.date = date;
        this.birth_date = birth_date;
        this.gender = gender;
        this.relationship_status = relationship_status;
        this.name = name;
        this.last_name = last_name;
        this.status = status;
        this.moderated = moderated;
        this.member = member;
        this.show_date = show_date;
    }

    public String getComment() {
        return comment;
    }
    public Long getDate() {
        return date;
    }
    public String getFal_id() {
        return fal_id;
    }
    public String getUser_id() {
        return user_id;
    }
    public String getName() {
        return name;
    }
    public String getGender() { return gender; }
    public String getRelationship_status() { return relationship_status; }
    /**
     * Unboxes status, so a null status throws NullPointerException here.
     */
    public long getStatus() { return status; }
    public Long getShow_date() { return show_date; }
    public long getMember() { return member; }
    /**
     * Both setters store the value and return it; show_date is boxed on return.
     */
    public Long setShow_date(long show_date) {
        this.show_date = show_date;
        return this.show_date;
    }
    public long setStatus(long status) {
        this.status = status;
        return this.status;
    }
    // Newest first
    public static Comparator<Comment> NewestFirstComparator = new Comparator<Comment>() {

        @Override
        public int compare(Comment c1, Comment c2) {

            // The arguments are swapped so that larger dates sort first. A comment built by the
            // short or the no-argument constructor has a null date, which makes this throw
            // NullPointerException.
            return  c2.getDate().compareTo( c1.getDate());
        }};
}
