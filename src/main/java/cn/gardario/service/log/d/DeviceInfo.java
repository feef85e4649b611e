/*
 * Reads device identity and network state for log uploads. init is called once with a Context; it
 * caches the telephony and connectivity services and resolves the static deviceId. The network
 * methods then rely on those cached services and the Context, and they report no network when the
 * permission to read network state is missing. getNetworkType folds mobile radio types and other
 * connection types into one integer, so both fit in a single field.
 */
package cn.gardario.service.log.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    /**
     * 未定义的错误码.
     */
    public static final int ERROR_UNKNOWN = -100;
    /**
     * 网络类型 无网络.
     */
    public static final int NET_TYPE_NONE = -1;
    private static final String FAKE_IMEI = "000000000000000";
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;
    public static String deviceId = "";
    public static String osName = "android";
    public static String carrierName = "";
    /**
     * This flag belongs to each instance while deviceId is static, so init on a second instance
     * overwrites deviceId.
     */
    private boolean initialized = false;
    private Context context;

    public void init(Context context) {
        if (initialized || context == null)
            return;
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        deviceId = getDeviceId(context);
        initialized = true;
    }

    /**
     * The shared instance that LogPoster asks for the network type; it reports network state only
     * after init has run on it.
     */
    static DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }

        return instance;
    }

    /**
     * @return 设备型号.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @return 设备标识，依次取IMEI（排除全0）、Android Id、MAC地址.
     */
    public String getDeviceId(Context context) {
        String deviceId = "";

        //1. use imei
        if (telephonyManager != null && PermissionUtil.hasPermission(context, "READ_PHONE_STATE"))
            deviceId = telephonyManager.getDeviceId();
        // A null, empty or FAKE_IMEI value falls through to the next source.
        if (deviceId != null && !"".equals(deviceId) && ! deviceId.equals(FAKE_IMEI))
            return deviceId;

        //2. use android id
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId != null && !"".equals(deviceId) && ! deviceId.equals(FAKE_IMEI))
            return deviceId;

        //3. use wifi mac address
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                // The MAC address is returned even when null or empty, unlike the earlier sources.
                return info.getMacAddress();
            }
        }

        // Reached only when there is no Wi-Fi manager or no connection info.
        return "unknow android device";
    }

    /**
     * @return 运营商代码，默认0.
     */
    public String getOperator() {
        String carrierCode = "0";
        if (telephonyManager != null) {
            String operatorCode = telephonyManager.getNetworkOperator();
            if (operatorCode != null && !"".equals(operatorCode)) {
                carrierCode = operatorCode;
            }
        }
        return carrierCode;
    }

    /**
     * @return 是否有可用网络.
     */
    public boolean isNetworkAvailable() {
        // Without INTERNET this reports no network; without ACCESS_NETWORK_STATE it cannot check,
        // so it assumes a network is available.
        if (!PermissionUtil.hasPermission(context, "INTERNET"))
            return false;
        if (!PermissionUtil.hasPermission(context, "ACCESS_NETWORK_STATE")) {
            return true;
        }
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

    private NetworkInfo getActiveNetworkInfo() {
        // The null manager is checked before the Context is used, so a call before init returns
        // null instead of failing.
        if (connectivityManager == null || !PermissionUtil.hasPermission(context, "ACCESS_NETWORK_STATE")) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isMobile(){
        if(getConnectionType() == ConnectivityManager.TYPE_MOBILE){
            return true;
        }else
            return false;
    }

    /**
     * @return Network Type
     */
    public int getNetworkType() {
        int networkType;
        int connectionType = getConnectionType();
        if (connectionType == ConnectivityManager.TYPE_MOBILE) {
            if (telephonyManager != null) {
                // Mobile connections report the telephony radio type instead of the connection
                // type.
                networkType = telephonyManager.getNetworkType();
            } else {
                networkType = connectionType;
            }
        } else {
            // Non-mobile types are offset by 1000 to keep them apart from radio codes; with no
            // network, -1 becomes 999.
            networkType = connectionType + 1000;
        }

        return networkType;
    }

    /**
     * @return Network Connection Type
     */
    public int getConnectionType() {
        int connectionType;
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo != null) {
            connectionType = networkInfo.getType();
        } else {
            // Covers three cases: no active network, a missing permission and an instance that was
            // never initialised.
            connectionType = NET_TYPE_NONE;
        }

        return connectionType;
    }

}
