/*
 * Identifies an app by package name and version inside a backup. The empty constructor leaves the
 * fields null or zero, and the other constructor sets all three.
 */
package com.ralbevel.cslyric.app.data.backup;

import androidx.annotation.Keep;

@Keep
public class AppInfo {
    public String packageName;
    public long versionCode;
    public String version;

    public AppInfo() {
    }

    public AppInfo(String packageName, long versionCode, String version) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.version = version;
    }
}
