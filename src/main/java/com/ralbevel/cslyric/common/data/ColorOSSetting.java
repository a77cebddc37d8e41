/*
 * Reads the two capsule-display settings through SpHelper. isColorOS decides whether they apply by
 * checking the device through CommonUtils.hasOPlus.
 */
package com.ralbevel.cslyric.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.SpHelper;

@Keep
public class ColorOSSetting extends SettingBase {
    public int widthInCapsule;
    public boolean hideLogoInCapsule;

    public ColorOSSetting(SharedPreferences pref) {
        SpHelper prefReader = new SpHelper(pref);
        // Stored as a string defaulting to "65"; a non-numeric value makes parseInt throw.
        widthInCapsule = Integer.parseInt(prefReader.getString("pref_key_lyric_width_in_capsule_coloros", String.valueOf(65)));
        // The stored preference means "display logo", so it is inverted; the default true gives
        // hideLogoInCapsule = false.
        hideLogoInCapsule = !prefReader.getBoolean("pref_key_lyric_display_logo_in_capsule_coloros", true);
    }

    public static boolean isColorOS(Context context) {
        return CommonUtils.hasOPlus(context);
    }
}
