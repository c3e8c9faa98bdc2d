/*
 * Supplies rows for a list of Comment readings, one row per element of filteredData. getView
 * reuses inflated rows through a ViewHolder kept in the row's tag. It first resets the alpha, icon
 * and buttons, then sets the status text, icon and one of two speed-up buttons by status. Finally,
 * any reading whose show date has passed is redrawn as done. For statuses 2–4 the Context is cast
 * to MainActivity to check whether its rewarded ad is loaded.
 */
package app.fortune.list;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fortune.model.Comment;
import app.fal.AppUtils;
import app.fal.RelativeTimeFormatter;

import com.bravitor.falname.MainActivity;
import com.bravitor.falname.R;

import java.util.Date;

public class FortuneAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Both fields hold the same array reference from the constructor; getCount, getItem and
     * getView read only filteredData.
     */
    public Comment[] originalData = null;
    public Comment[] filteredData = null;

    public FortuneAdapter(Context context, Comment[] data) {
        filteredData = data;
        this.originalData = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    private long getDate() {
        Date date = new Date();
        return date.getTime();
    }

    public CharSequence converteTimestamp(Long mileSegundos) {
        // Formats the time relative to now with minute resolution, passing flags that include the
        // date and year when a full date is shown.
        return RelativeTimeFormatter.getRelativeTimeSpanString(mileSegundos, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR, this.mContext.getApplicationContext());

    }

    @Override
    public int getCount() {
        return filteredData.length;
    }

    @Override
    public Object getItem(int position) {
        return filteredData[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the row's place in the array, not the
        // reading.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_fallarim, null);
            holder = new ViewHolder();
            holder.txt_fal_id = (TextView) convertView.findViewById(R.id.txt_fal_id);
            holder.txt_fal_tarih = (TextView) convertView.findViewById(R.id.txt_fal_tarih);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.ico_status = (ImageView) convertView.findViewById(R.id.ico_status);
            holder.btn_hizlandir_list = (ImageView) convertView.findViewById(R.id.btn_hizlandir_list);
            holder.btn_hizlandir_list_rewarded = (ImageView) convertView.findViewById(R.id.btn_hizlandir_list_rewarded);
            holder.const_line = (ConstraintLayout) convertView.findViewById(R.id.const_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep the previous row's alpha, icon and button visibility, so these are
        // reset before the switch sets only what each status needs.
        holder.const_line.setAlpha(1f);
        holder.ico_status.setImageDrawable(null);

        holder.btn_hizlandir_list.setVisibility(View.INVISIBLE);
        holder.btn_hizlandir_list_rewarded.setVisibility(View.INVISIBLE);

        String shortened_fal_id = AppUtils.safeFalId(filteredData[position].getFal_id());
        // This is the same last-seven-characters header format as the result screen, and it throws
        // the same way on ids shorter than seven characters.
        String temp = "#" + shortened_fal_id.substring(shortened_fal_id.length() - 7).toUpperCase();
        holder.txt_fal_id.setText(temp);

        holder.txt_fal_tarih.setText(converteTimestamp(filteredData[position].getDate()));

        switch ((int) filteredData[position].getStatus()) {
            case 0:
                holder.txt_status.setText("Yorumlanamad\u0131");
                holder.const_line.setAlpha(.4f);
                holder.ico_status.setImageResource(R.drawable.ico_status_0);
                break;
            case 1:
                holder.txt_status.setText("Yorumland\u0131");
                holder.ico_status.setImageResource(R.drawable.ico_status_1);
                break;
            case 2:
                holder.txt_status.setText("");

                // Exactly one of the two buttons is shown, chosen by whether the rewarded ad is
                // loaded when the row is drawn.
                if (((MainActivity) mContext).rewardedAd.isLoaded() == true) {
                    holder.btn_hizlandir_list_rewarded.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_hizlandir_list.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                holder.txt_status.setText("");

                if (((MainActivity) mContext).rewardedAd.isLoaded() == true) {
                    holder.btn_hizlandir_list_rewarded.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_hizlandir_list.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                holder.txt_status.setText("");

                if (((MainActivity) mContext).rewardedAd.isLoaded() == true) {
                    holder.btn_hizlandir_list_rewarded.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_hizlandir_list.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
            case 6:
            case 7:
                holder.txt_status.setText("Yorumlan\u0131yor");
                holder.ico_status.setImageResource(R.drawable.ico_status_2);
                break;
            case 8:
                holder.txt_status.setText("Hakk\u0131n dolmu\u015f");
                holder.const_line.setAlpha(.4f);
                break;
        }

        // A reading whose show date is past, nonzero and with status above 0 is drawn as done,
        // whatever the switch set. For example, status 2 with a show date an hour ago shows the
        // done icon and no button. Status 0 and show date 0 are never overridden.
        if (getDate() > filteredData[position].getShow_date() && filteredData[position].getShow_date() > 0 && filteredData[position].getStatus() > 0) {
            holder.txt_status.setText("Yorumland\u0131");
            holder.ico_status.setImageResource(R.drawable.ico_status_1);
            holder.btn_hizlandir_list.setVisibility(View.INVISIBLE);
            holder.btn_hizlandir_list_rewarded.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView ico_status, btn_hizlandir_list, btn_hizlandir_list_rewarded;
        public TextView txt_fal_id, txt_fal_tarih, txt_status;
        public ConstraintLayout const_line;
    }

}
