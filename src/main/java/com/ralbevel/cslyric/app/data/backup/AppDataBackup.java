/*
 * Top-level backup record holding the app identity, device identity, creation time and the
 * settings of each app.
 */
package com.ralbevel.cslyric.app.data.backup;

import java.util.List;

import androidx.annotation.Keep;

@Keep
public class AppDataBackup {
    public AppInfo appInfo;
    public long createTime;
    public DeviceInfo deviceInfo;
    public List<AppSettingBackup> settingBackups;
}
