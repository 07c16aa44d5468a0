/*
 * Produces device identifiers. value() prefers the telephony device id and otherwise reads
 * ANDROID_ID. getUniqueDeviceID() derives a fixed 32-character hex string from build properties
 * alone.
 */
package com.selvovel.shang.dai.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceId {
    /**
     * Falls back to ANDROID_ID when the telephony id is empty or unavailable.
     */
    public static String value(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        try {
            deviceId = manager.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone-state permission the call throws, and that case is handled like an
            // empty id so the ANDROID_ID lookup runs.
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * Devices whose board, brand, device, manufacturer and product strings are all the same get
     * the same id.
     */
    public static String getUniqueDeviceID() {
        String m_szDeviceId = "LT";
        m_szDeviceId += Build.BOARD;
        m_szDeviceId += Build.BRAND;
        m_szDeviceId += Build.DEVICE;
        m_szDeviceId += Build.MANUFACTURER;
        m_szDeviceId += Build.PRODUCT;
        // The string's hashCode, sign-extended to 64 bits, fills the high half of the UUID, and
        // the fixed constant fills the low half.
        UUID szDevicedUuid = new UUID(m_szDeviceId.hashCode(), -905839116);
        m_szDeviceId = szDevicedUuid.toString();
        // Removing the four hyphens leaves 32 hex digits, which are then upper-cased.
        m_szDeviceId = m_szDeviceId.replace("-", "");
        m_szDeviceId = m_szDeviceId.toUpperCase();
        Log.w("RRL", "->getUniqueDeviceID=" + m_szDeviceId);
        return m_szDeviceId;
    }
}
