/*
 * Describes one target app by display name, package and preferences name, and is passed between
 * screens as a Parcelable under KEY_NAME. The parcel constructor reads the three strings in the
 * order writeToParcel writes them, and changing one order without the other would swap fields. It
 * also finds an icon for the package and exposes the preferences store that App.getSp returns for
 * this config.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.data.LogoModel;
import com.ralbevel.cslyric.common.util.CommonUtils;

public class AppConfig implements Parcelable {
    public final String name;
    public final String packageName;
    public final String prefName;
    public static final String KEY_NAME = "AppConfig";
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {

        @Override
        public AppConfig createFromParcel(Parcel source) {
            return new AppConfig(source);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    public AppConfig(String name, String packageName, String prefName) {
        this.name = name;
        this.packageName = packageName;
        this.prefName = prefName;
    }

    public AppConfig(Parcel in) {
        this.name = in.readString();
        this.packageName = in.readString();
        this.prefName = in.readString();
    }

    public Drawable createThemeDrawable(Context context, Drawable base) {
        // Tints the passed drawable in place and returns the same object.
        // 2130968849 (0x7f040111) in the first build; aapt v1 numbers attrs 0x7f01.... so it is named.
        base.setTint(CommonUtils.getThemeColor(context, R.attr.colorControlNormal));
        return base;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Drawable getIcon() {
        // The app's own package gets a built-in icon. Other packages are matched by package name
        // against the default logo list, and the first match is used.
        if (packageName.equals(App.getApp().getPackageName()))
            return App.getApp().getDrawable(R.drawable.baseline_android_24);
        else {
            LogoModel logoModel =
                    LogoModel.getDefLogos().stream().filter(model -> model.packageName.equals(this.packageName))
                            .findFirst()
                            .orElse(null);

            if (logoModel != null) {
                return new BitmapDrawable(App.getApp().getResources(), logoModel.getAsBitmap());
            }
        }
        // Returns null when the package has no default logo, so callers must handle a missing
        // icon.
        return null;
    }

    public SharedPreferences getSp() {
        return App.getSp(this);
    }

    /**
     * This is the same package comparison getIcon uses to choose the built-in icon.
     */
    public boolean isSelf() {
        return this.packageName.equals(App.getApp().getPackageName());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(prefName);
    }
}
