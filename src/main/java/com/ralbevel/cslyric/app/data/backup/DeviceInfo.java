/*
 * Describes the device a backup was made on: OS release name, SDK level, manufacturer, model and
 * display string. The fields are public, so they are set directly or all at once through the full
 * constructor.
 */
package com.ralbevel.cslyric.app.data.backup;

import androidx.annotation.Keep;

@Keep
public class DeviceInfo {
    public String releaseSdkVersion;
    public long sdkVersion;
    public String manufacturer;
    public String model;
    public String display;

    public DeviceInfo() {
    }

    public DeviceInfo(String releaseSdkVersion, long sdkVersion, String manufacturer, String model, String display) {
        this.releaseSdkVersion = releaseSdkVersion;
        this.sdkVersion = sdkVersion;
        this.manufacturer = manufacturer;
        this.model = model;
        this.display = display;
    }
}
