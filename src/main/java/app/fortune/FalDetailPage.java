/*
 * Shows one fortune entry on the detail screen and lets the user share it as an image. The
 * constructor binds the views, and `setResult` must then run before any share, because `share`
 * reads `selected_fal`. `setResult` fills two sets of views: the on-screen text, and a separate
 * share layout that holds only the raw comment. The share button checks the storage permission
 * first. It then renders the share layout into a PNG in the cache directory and hands a
 * FileProvider URI to a send chooser, directly or from `onRequestPermissionsResult` once the
 * permission is granted.
 */
package app.fortune;

import static android.text.format.DateUtils.FORMAT_SHOW_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_YEAR;
import static android.text.format.DateUtils.MINUTE_IN_MILLIS;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.fal.AppUtils;
import app.fal.RelativeTimeFormatter;
import app.fortune.model.Comment;

import com.bravitor.falname.R;

import java.io.File;
import java.io.FileOutputStream;

public class FalDetailPage extends FalActivity {

	public Context mContext;

	/**
	 * Set by `setResult`; `share` uses its fal id to name the PNG file.
	 */
	public Comment selected_fal;

	public TextView txt_comment, txt_id, txt_tarih;
	public TextView txt_comment_share, txt_id_share, txt_tarih_share;
	public ScrollView scroll_detail;

	public ImageView btn_submit_share;
	public ConstraintLayout const_all;
	public ConstraintLayout inc_share;

	/**
	 * Request code matched in `onRequestPermissionsResult` to tell this storage request apart from
	 * others.
	 */
	public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 0;



	/**
	 * `Init` runs before `initResult`, so the inherited state from `FalActivity` (such as
	 * `pref_ad` and `fallarRef`) is prepared before any view is touched.
	 */
	public FalDetailPage (Context mContext) {
		this.mContext = mContext;
		Init(this.mContext);
		initResult();
	}

	/**
	 * Every lookup casts `mContext` to `Activity`, so the context passed to the constructor must
	 * be an `Activity` whose layout holds all these ids.
	 */
	public void initResult () {
		txt_id = ((Activity) mContext).findViewById(R.id.txt_id);
		txt_id_share = ((Activity) mContext).findViewById(R.id.txt_id_share);
		txt_tarih = ((Activity) mContext).findViewById(R.id.txt_tarih);
		txt_tarih_share = ((Activity) mContext).findViewById(R.id.txt_tarih_share);

		txt_comment = ((Activity) mContext).findViewById(R.id.txt_comment);
		txt_comment_share = ((Activity) mContext).findViewById(R.id.txt_comment_share);

		btn_submit_share = ((Activity) mContext).findViewById(R.id.btn_submit_share);
		const_all = ((Activity) mContext).findViewById(R.id.const_all);
		inc_share = ((Activity) mContext).findViewById(R.id.inc_share);
		scroll_detail = ((Activity) mContext).findViewById(R.id.scroll_detail);
	}

	public void setResult (final Comment selected_fal) {

		this.selected_fal = selected_fal;

		btn_submit_share.setVisibility(View.VISIBLE);
		btn_submit_share.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckPermissions();
			}
		});

		String trimmed_fal_id = AppUtils.safeFalId(selected_fal.getFal_id());
		// Keeps only the last 7 characters, upper-cased, after a '#'; for example "k9x2mz7ab"
		// gives "#X2MZ7AB". An id shorter than 7 characters makes `substring` throw.
		trimmed_fal_id = "#"+ trimmed_fal_id.substring(trimmed_fal_id.length() - 7).toUpperCase();
		txt_id.setText(trimmed_fal_id);
		txt_id_share.setText(trimmed_fal_id);
		txt_tarih.setText(converteTimestamp(selected_fal.date));
		txt_tarih_share.setText(converteTimestamp(selected_fal.date));

		// Status 0 hides the share button and shows the comment as is; any other status wraps the
		// comment in a greeting that uses the user's name `pref_ad`.
		if(selected_fal.getStatus() == 0) {
			btn_submit_share.setVisibility(View.INVISIBLE);
			txt_comment.setText(Html.fromHtml(selected_fal.comment));
		} else {
			btn_submit_share.setVisibility(View.VISIBLE);
			txt_comment.setText(Html.fromHtml("Merhaba " + pref_ad + ",<br/> Bakalım falnâme'ne neler yazılmış.<br/><br/>" + selected_fal.comment + "<br/><br/>İşte böyle " + pref_ad + ". Şimdilik görünenler bunlar.<br/> Unutma! Gideceğin yol da, varacağın liman da falnâme'nde yazılı. Başka yol gösterici arama."));
		}

		// The share copy always gets the bare comment, whatever the status, so the shared image
		// never carries the greeting.
		txt_comment_share.setText(Html.fromHtml(selected_fal.comment));

		// Statuses 1 to 7 are moved to 8 in the database the first time the detail is opened;
		// status 0 and status 8 or more are left unchanged, and the local `selected_fal` is not
		// updated.
		if (selected_fal.getStatus() > 0 && selected_fal.getStatus() < 8) {
			fallarRef.child(pref_user_id).child(selected_fal.getFal_id()).child("status").setValue(8);
		}

		// Resets the scroll so a newly selected entry starts at the top.
		scroll_detail.scrollTo(0, 0);
	}

	/**
	 * Shares at once when the permission is already granted; otherwise only requests it, and the
	 * share waits for `onRequestPermissionsResult`.
	 */
	private void CheckPermissions() {
		// Check for permissions
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestCameraPermission();
		} else {
			share();
		}
	}

	private void requestCameraPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ActivityCompat.requestPermissions((Activity) mContext,
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
		} else {
			// Permission has not been granted yet. Request it directly.
			ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// A share follows only when exactly one result comes back and it is granted; a denial or a
		// different request code does nothing.
		if (requestCode == PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
			// Request for permission.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission has been granted, share.
				share();
			}
		}
	}

	public CharSequence converteTimestamp(Long milliSecond){
		// Passes minute resolution plus the show-date and show-year flags, with the current time
		// as the reference point.
		return RelativeTimeFormatter.getRelativeTimeSpanString(milliSecond, System.currentTimeMillis(), MINUTE_IN_MILLIS, FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR, mContext.getApplicationContext());
	}

	private void share() {
		// Uses the share layout's current laid-out size, so the layout must already be measured. A
		// width or height of 0 makes `createBitmap` throw before the try block is reached.
		int totalHeight = inc_share.getHeight();
		int totalWidth = inc_share.getWidth();
		Bitmap bmp;
		bmp = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		inc_share.draw(canvas);
		inc_share.invalidate();

		try {
			// Files go under cache/images and are named by fal id, so sharing the same entry again
			// overwrites its earlier image.
			File mFolder = new File(mContext.getCacheDir(), "images");
			mFolder.mkdirs();

			File mFile = new File(mFolder, "falname_" + selected_fal.getFal_id() + ".png");
			// The authority string must match the app's FileProvider configuration, or
			// `getUriForFile` throws and the catch below only logs it.
			Uri mUri = FileProvider.getUriForFile(mContext, "com.bravitor.falname.fileprovider", mFile);

			FileOutputStream fileOutputStream = new FileOutputStream(mFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();

			mFile.setReadable(true, false);

			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_STREAM, mUri);
			intent.setType("image/png");
			mContext.startActivity(Intent.createChooser(intent, "falnâme paylaş"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns a 600x600 bitmap whatever the input aspect ratio, and recycles the input, so
	 * the caller must not use the original afterwards.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap) {
		int inWidth = bitmap.getWidth();
		int inHeight = bitmap.getHeight();
		int inSampleSize;
		if (inWidth > inHeight) {
			inSampleSize = inWidth/600;
		} else {
			inSampleSize = inHeight/600;
		}
		Bitmap retVal = Bitmap.createScaledBitmap(bitmap, 600, 600, true);
		bitmap.recycle();

		return retVal;
	}

}
