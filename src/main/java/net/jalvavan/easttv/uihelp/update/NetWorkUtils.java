/*
 * Reports whether the device is connected, and whether it is on Wi-Fi or another network. The
 * active network is read once in the constructor, so a later change is not seen until a new
 * instance is made.
 */
package net.jalvavan.easttv.uihelp.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断当前的网络状况
 */

public class NetWorkUtils {
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private Context mContext;

    public NetWorkUtils(Context mContext) {
        this.mContext = mContext;
        this.connectivityManager = (ConnectivityManager) mContext
                .getSystemService(mContext.CONNECTIVITY_SERVICE);
        this.networkInfo = connectivityManager.getActiveNetworkInfo();
    }

    /**
     * @return 网络是否连接
     */
    public boolean isConnected() {
        return null != networkInfo && networkInfo.isConnected();
    }

    /**
     * @return 当前网络类型
     */
    public int getNetType() {
        // Returns 0 when not connected, 1 for Wi-Fi, and 2 for any other connected type, which the
        // code treats as mobile.
        int netType = 0;
        if (!isConnected()) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            // wifi
            netType = 1;
        } else {
            // mobile
            netType = 2;
        }
        return netType;
    }

}
