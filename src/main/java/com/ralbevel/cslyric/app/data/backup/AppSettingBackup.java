/*
 * Pairs one app's identity with its Settings inside a backup.
 */
package com.ralbevel.cslyric.app.data.backup;

import com.ralbevel.cslyric.common.data.Settings;

import androidx.annotation.Keep;

@Keep
public class AppSettingBackup {
    public AppInfo appInfo;
    public Settings settings;
}
