package app.fal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points to Glide that hand out {@link AppRequestManager} instances.
 **/

public final class ImageLoader
{
    /**
     * Returns the default photo cache directory.
     */
    @SuppressWarnings("WeakerAccess")
    public static File getPhotoCacheDir(Context context)
    {
        // Glide may return null here when no cache directory is available.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns the photo cache directory with the given name.
     */
    @SuppressWarnings("WeakerAccess")
    public static File getPhotoCacheDir(Context context, String cacheName)
    {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Tears down the Glide singleton.
     */
    @SuppressLint("VisibleForTests")
    public static void tearDown()
    {
        // Clears the singleton. The next get or with call builds a new one.
        Glide.tearDown();
    }

    /**
     * Replaces the Glide singleton with the given instance.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide)
    {
        Glide.init(glide);
    }

    /**
     * Initializes the Glide singleton with the given builder.
     *
     * @param context A context.
     * @param builder The GlideBuilder holding the build time options.
     */
    @SuppressLint("VisibleForTests")
    public static void init(Context context, GlideBuilder builder)
    {
        Glide.init(context, builder);
    }

    /**
     * Returns the Glide singleton, initializing it if it doesn't already exist.
     *
     * @return the singleton Glide object
     */
    public static Glide get(Context context)
    {
        return Glide.get(context);
    }

    /**
     * Begins a load tied to the given {@link FragmentActivity}'s lifecycle.
     *
     * @param activity The activity to use.
     * @return A request manager for the given activity.
     */
    public static AppRequestManager with(FragmentActivity activity)
    {
        // Every with overload casts Glide's RequestManager. The cast holds only while Glide's
        // configuration produces AppRequestManager instances; otherwise it throws
        // ClassCastException.
        return (AppRequestManager) Glide.with(activity);
    }

    /**
     * Begins a load tied to the given framework {@link Fragment}'s lifecycle.
     *
     * @param fragment The fragment to use.
     * @return A request manager for the given fragment.
     */
    @Deprecated
    public static AppRequestManager with(Fragment fragment)
    {
        return (AppRequestManager) Glide.with(fragment);
    }

    /**
     * Begins a load tied to the given {@link androidx.fragment.app.Fragment}'s lifecycle.
     *
     * @param fragment The fragment to use.
     * @return A request manager for the given fragment.
     */
    public static AppRequestManager with(androidx.fragment.app.Fragment fragment)
    {
        return (AppRequestManager) Glide.with(fragment);
    }

    /**
     * Begins a load tied to the given {@link Activity}'s lifecycle.
     *
     * @param activity The activity to use.
     * @return A request manager for the given activity.
     */
    public static AppRequestManager with(Activity activity)
    {
        return (AppRequestManager) Glide.with(activity);
    }

    /**
     * Begins a load for the given context.
     *
     * @param context any context
     * @return A request manager for the given context.
     */
    public static AppRequestManager with(Context context)
    {
        // With an application Context, requests follow the application lifecycle and are never
        // paused or cleared by an Activity.
        return (AppRequestManager) Glide.with(context);
    }

    /**
     * Begins a load tied to the activity or fragment that holds the given view.
     *
     * @param view The view from which to unwrap a context.
     * @return A request manager for the view's host.
     */
    public static AppRequestManager with(View view)
    {
        // On a background thread, Glide uses the application-level manager instead of the view's
        // host.
        return (AppRequestManager) Glide.with(view);
    }
}
