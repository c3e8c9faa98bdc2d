/*
 * Maps the platform's active network into four app-level codes: not connected, Wi-Fi, mobile, or
 * any other transport.
 */
package app.fal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * 0 when there is no connection, otherwise the type of the active one.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing network and one that is present but not connected both give TYPE_NOT_CONNECTED
        // (0).
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            // Ethernet, VPN and any other platform type all give TYPE_OTHER (3).
            default:
                return TYPE_OTHER;
        }
    }
}
