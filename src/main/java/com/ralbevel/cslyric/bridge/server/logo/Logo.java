package com.ralbevel.cslyric.bridge.server.logo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The music app's icon as it travels to SystemUI: Base64 PNG text or SVG text. SystemUI tells the
 * two apart by the content ("<svg").
 */
public class Logo implements Parcelable {
    
    public static final Creator<Logo> CREATOR = new Creator<>() {
        @Override
        public Logo createFromParcel(Parcel source) {
            return new Logo(source.readString());
        }
        
        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };
    
    private final String logo;
    
    private Logo(String logo) {
        this.logo = logo;
    }
    
    public static Logo asBase64(String base64) {
        return new Logo(base64);
    }
    
    public static Logo asSvg(String svg) {
        return new Logo(svg);
    }
    
    public String getLogo() {
        return logo;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
    }
}
