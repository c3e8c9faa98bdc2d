/*
 * Switches the host activity between included layout sections, keeping only one visible at a time.
 * The constructor looks up the header image, the logo, the welcome text and each section, then
 * hides them all. setPage first hides everything through resetPage. For the chosen number it then
 * shows one section, sets the header image and logo visibility, and records active_page. Most
 * pages also construct a fresh page object that binds that section's views. mContext must be an
 * Activity, and page 6 further requires it to be a MainActivity.
 */
package app.fortune;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fortune.model.Comment;

import com.bravitor.falname.MainActivity;
import com.bravitor.falname.R;

public class PageSwitcher extends FalActivity {
    public TextView txt_welcome;
    public FortuneResult pageResult;
    public ProfilePage pageProfile;
    public PageCreateFal pageCreateFal;
    public FalListPage pageFallar;
    public FalDetailPage pageDetail;
    public ModerationPage pageModeration;
    public Context  mContext;
    public ConstraintLayout inc_header, inc_welcome, inc_profile, inc_fallar, inc_result, inc_diamond, inc_detail, inc_moderation;
    public ImageView img_logo, img_header;
    /**
     * Starts at 0 even though the constructor leaves no section visible. Only a valid setPage call
     * changes it.
     */
    public int active_page=0;
    public String welcome_msg;

    public PageSwitcher(Context pContext) {
        mContext = pContext;
        img_header = (ImageView) ((Activity)mContext).findViewById(R.id.img_header);
        inc_welcome = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_welcome);
        inc_profile = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_profile);
        inc_fallar = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_fallar);
        inc_result = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_result);
        inc_diamond = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_diamond);
        inc_detail = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_detail);
        inc_moderation = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_moderation);
        txt_welcome = (TextView) ((Activity)mContext).findViewById(R.id.txt_welcome);
        img_logo = (ImageView) ((Activity)mContext).findViewById(R.id.img_logo);
        // After construction, the header image is the only element left showing.
        resetPage();
    }

    /**
     * Hides all eight sections and the logo and shows the header. Each setPage case then turns
     * back on what it needs; page 7 also hides the header again.
     */
    private void resetPage() {
        inc_welcome.setVisibility(View.GONE);
        inc_profile.setVisibility(View.GONE);
        inc_fallar.setVisibility(View.GONE);
        inc_result.setVisibility(View.GONE);
        inc_diamond.setVisibility(View.GONE);
        inc_detail.setVisibility(View.GONE);
        inc_moderation.setVisibility(View.GONE);
        img_logo.setVisibility(View.GONE);
        img_header.setVisibility(View.VISIBLE);
    }
    /**
     * Page numbers run 0 to 7. Any other value leaves only the header shown and keeps active_page
     * as it was. fal_fortune is read only by pages 3 and 6.
     */
    public void setPage(int page, Comment fal_fortune) {

        // Clearing first keeps the previously active section from staying visible under the new
        // one.
        resetPage();
        switch (page) {
            case 0:
                active_page = 0;
                inc_welcome.setVisibility(View.VISIBLE);
                img_logo.setVisibility(View.VISIBLE);
                img_header.setImageResource(R.drawable.bg_header1);
                Init(mContext);
                // pref_ad is read right after Init. An empty name gives "Hoş geldin,"; a name
                // gives "Hoş geldin <name>,". Both end in a line break before the resource text.
                if (!pref_ad.equals("")) {
                    welcome_msg = "Hoş geldin " + pref_ad + "," + "<br/>";
                } else {
                    welcome_msg = "Hoş geldin," + "<br/>";
                }
                welcome_msg = welcome_msg + mContext.getResources().getString(R.string.welcome_msg);
                // Html.fromHtml turns the "<br/>" into a real line break in the TextView.
                txt_welcome.setText(Html.fromHtml(welcome_msg));
                break;
            case 1:
                active_page = 1;
                inc_profile.setVisibility(View.VISIBLE);
                img_logo.setVisibility(View.VISIBLE);
                // A new ProfilePage is built on every visit. It rebinds the section's views and
                // refills them from the saved preferences.
                pageProfile = new ProfilePage(mContext);
                img_header.setImageResource(R.drawable.bg_header2);
                break;
            case 2:
                active_page = 2;
                pageFallar = new FalListPage(mContext);
                inc_fallar.setVisibility(View.VISIBLE);
                img_logo.setVisibility(View.VISIBLE);
                img_header.setImageResource(R.drawable.bg_header2);
                break;
            case 3:
                active_page = 3;
                pageResult = new FortuneResult(mContext);
                // The fal_fortune argument is used only here and on page 6.
                pageResult.setResult(fal_fortune);
                img_logo.setVisibility(View.VISIBLE);
                inc_result.setVisibility(View.VISIBLE);
                img_header.setImageResource(R.drawable.bg_header2);
                break;
            case 4:
                active_page = 4;
                img_logo.setVisibility(View.GONE);
                inc_diamond.setVisibility(View.VISIBLE);
                img_header.setImageResource(R.drawable.bg_header3);
                break;
            case 5:
                active_page = 5;
                // Page 5 shows the same inc_profile section as page 1, but binds it through
                // PageCreateFal instead of ProfilePage.
                inc_profile.setVisibility(View.VISIBLE);
                img_logo.setVisibility(View.VISIBLE);
                pageCreateFal = new PageCreateFal(mContext);
                img_header.setImageResource(R.drawable.bg_header2);
                break;
            case 6:
                active_page = 6;
                // The new detail page is also stored on the activity. This cast requires mContext
                // to be a MainActivity, or it throws ClassCastException.
                pageDetail = new FalDetailPage(mContext);
                ((MainActivity) mContext).pageDetail = pageDetail;
                pageDetail.setResult(fal_fortune);
                img_logo.setVisibility(View.VISIBLE);
                inc_detail.setVisibility(View.VISIBLE);
                img_header.setImageResource(R.drawable.bg_header2);
                break;
            case 7:
                active_page = 7;
                // Each visit constructs a new ModerationPage, and that page attaches its own
                // database listeners.
                pageModeration = new ModerationPage(mContext);
                inc_moderation.setVisibility(View.VISIBLE);
                img_header.setImageResource(R.drawable.bg_header2);
                // Page 7 hides both the header and the logo, so the moderation section takes the
                // screen alone.
                img_header.setVisibility(View.GONE);
                img_logo.setVisibility(View.GONE);
                break;
        }
        // inc_header is looked up after every call, including calls with an unknown page number.
        inc_header = (ConstraintLayout) ((Activity)mContext).findViewById(R.id.inc_header);
    }
}
