/*
 * Holds the appearance and behaviour settings for a lyric display as plain public fields. `load`
 * fills them from `SharedPreferences`, using a default for each missing key. The Parcelable
 * constructor and `writeToParcel` copy every field to and from a `Parcel`, so these settings can
 * be passed through Android IPC or intents. `INSTANCE` is one shared, mutable object that `load`
 * updates in place.
 */
package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.SpHelper;

@Keep
public class LyricStyle implements Parcelable {

    /**
     * These are the two accepted values of `insertLocation`. The field starts at `INSERT_LEFT`,
     * but `load` falls back to `INSERT_RIGHT` when no preference is stored.
     */
    public static final int INSERT_LEFT = 0;
    public static final int INSERT_RIGHT = 1;

    public static final Creator<LyricStyle> CREATOR = new Creator<LyricStyle>() {
        @Override
        public LyricStyle createFromParcel(Parcel in) {
            return new LyricStyle(in);
        }

        @Override
        public LyricStyle[] newArray(int size) {
            return new LyricStyle[size];
        }
    };
    /**
     * Every user of `INSTANCE` shares the same fields, so a `load` call made through it changes
     * what all other readers see.
     */
    public static final LyricStyle INSTANCE = new LyricStyle();
    public String anchorId;
    public int insertLocation = INSERT_LEFT;
    public int width;
    public boolean repeatOutput;
    public boolean clickHide;
    public boolean displayLogo;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int inDuration;
    public int outDuration;
    public boolean enableAnim;
    public boolean fadingEdgeEnabled;
    public int fadingEdgeLength;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public float textSize;
    public int iconMarginLeft;
    public int iconMarginTop;
    public int iconMarginRight;
    public int iconMarginBottom;
    public boolean hideInLocked;
    public boolean marqueeRepeatUnlimited;

    public LyricStyle() {
    }

    /**
     * Fields must be read in exactly the order `writeToParcel` writes them. If a field is added to
     * only one side, or at a different position, every later value is read from the wrong offset.
     */
    public LyricStyle(Parcel in) {
        anchorId = in.readString();
        insertLocation = in.readInt();
        width = in.readInt();
        // Each boolean takes one byte in the parcel, and any nonzero byte reads back as true.
        repeatOutput = in.readByte() != 0;
        clickHide = in.readByte() != 0;
        displayLogo = in.readByte() != 0;
        marginLeft = in.readInt();
        marginTop = in.readInt();
        marginRight = in.readInt();
        marginBottom = in.readInt();
        inDuration = in.readInt();
        outDuration = in.readInt();
        enableAnim = in.readByte() != 0;
        fadingEdgeEnabled = in.readByte() != 0;
        fadingEdgeLength = in.readInt();
        paddingLeft = in.readInt();
        paddingTop = in.readInt();
        paddingRight = in.readInt();
        paddingBottom = in.readInt();
        textSize = in.readFloat();
        iconMarginLeft = in.readInt();
        iconMarginTop = in.readInt();
        iconMarginRight = in.readInt();
        iconMarginBottom = in.readInt();
        hideInLocked = in.readByte() != 0;
        marqueeRepeatUnlimited = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites every field from the preferences and returns this same object. Several values are
     * kept as strings and converted with `Integer.parseInt`. If a stored value is not a number, a
     * `NumberFormatException` is thrown after the earlier fields have already been replaced, which
     * leaves the object partly updated.
     */
    public LyricStyle load(SharedPreferences settings) {
        SpHelper settingsReader = new SpHelper(settings);
        anchorId = settingsReader.getString("perf_key_lyric_anchor_id", null);
        // Example: when the key is absent, the default "1" is parsed to 1, so `insertLocation`
        // becomes `INSERT_RIGHT`.
        insertLocation = Integer.parseInt(settingsReader.getString("perf_key_lyric_insert_location", String.valueOf(1)));
        width = Integer.parseInt(settingsReader.getString("perf_key_lyric_width", String.valueOf(140)));
        repeatOutput = settingsReader.getBoolean("perf_key_lyric_repeat_output", true);
        clickHide = settingsReader.getBoolean("perf_key_lyric_click_hide", false);
        displayLogo = settingsReader.getBoolean("perf_key_lyric_display_logo", true);
        marginLeft = settingsReader.getInt("perf_key_lyric_margin_left", 0);
        marginTop = settingsReader.getInt("perf_key_lyric_margin_top", 0);
        marginRight = settingsReader.getInt("perf_key_lyric_margin_right", 0);
        marginBottom = settingsReader.getInt("perf_key_lyric_margin_bottom", 0);
        // `inDuration` is stored as text and parsed, while `outDuration` on the next line is read
        // directly as an int. Each key must keep the form its reader expects.
        inDuration = Integer.parseInt(settingsReader.getString("perf_key_lyric_in_duration", String.valueOf(300)));
        outDuration = settingsReader.getInt("perf_key_lyric_out_duration", 250);
        // This key's prefix differs from the others, so whatever writes this setting has to use
        // this exact spelling.
        enableAnim = settingsReader.getBoolean("pref_key_lyric_enable_anim", true);
        fadingEdgeEnabled = settingsReader.getBoolean("perf_key_lyric_fading_edge_enabled", true);
        fadingEdgeLength = Integer.parseInt(settingsReader.getString("perf_key_lyric_fading_edge_length", String.valueOf(15)));
        paddingLeft = settingsReader.getInt("perf_key_lyric_padding_left", 0);
        paddingTop = settingsReader.getInt("perf_key_lyric_padding_top", 0);
        paddingRight = settingsReader.getInt("perf_key_lyric_padding_right", 0);
        paddingBottom = settingsReader.getInt("perf_key_lyric_padding_bottom", 0);
        textSize = settingsReader.getFloat("perf_key_lyric_text_size", -1f);
        iconMarginLeft = settingsReader.getInt("perf_key_lyric_icon_margin_left", 0);
        iconMarginTop = settingsReader.getInt("perf_key_lyric_icon_margin_top", 0);
        iconMarginRight = settingsReader.getInt("perf_key_lyric_icon_margin_right", 4);
        iconMarginBottom = settingsReader.getInt("perf_key_lyric_icon_margin_bottom", 0);
        hideInLocked = settingsReader.getBoolean("perf_key_lyric_hide_in_locked", false);
        marqueeRepeatUnlimited = settingsReader.getBoolean("perf_key_lyric_marquee_repeat_unlimited", true);
        return this;
    }

    /**
     * The write order here mirrors the `Parcel` constructor field for field. Booleans are written
     * as a single byte of 0 or 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchorId);
        dest.writeInt(insertLocation);
        dest.writeInt(width);
        dest.writeByte((byte) (repeatOutput ? 1 : 0));
        dest.writeByte((byte) (clickHide ? 1 : 0));
        dest.writeByte((byte) (displayLogo ? 1 : 0));
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeInt(marginRight);
        dest.writeInt(marginBottom);
        dest.writeInt(inDuration);
        dest.writeInt(outDuration);
        dest.writeByte((byte) (enableAnim ? 1 : 0));
        dest.writeByte((byte) (fadingEdgeEnabled ? 1 : 0));
        dest.writeInt(fadingEdgeLength);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingTop);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingBottom);
        dest.writeFloat(textSize);
        dest.writeInt(iconMarginLeft);
        dest.writeInt(iconMarginTop);
        dest.writeInt(iconMarginRight);
        dest.writeInt(iconMarginBottom);
        dest.writeByte((byte) (hideInLocked ? 1 : 0));
        // This is the last value written, so it must also stay the last value read in the
        // constructor.
        dest.writeByte((byte) (marqueeRepeatUnlimited ? 1 : 0));
    }
}
