/*
 * Returns the device's ANDROID_ID secure setting, a string that differs from device to device, as
 * its id.
 */
package com.sydato.android.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
