package com.ralbevel.cslyric.common.data.anim;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * A named pair of in and out animations in the app's preset list (stored as JSON under
 * {@code pref_key_lyric_anim_presets}); two presets are the same when their ids are.
 */
@Keep
public class AnimPreset implements Parcelable {
    public static final Creator<AnimPreset> CREATOR = new Creator<>() {
        @Override
        public AnimPreset createFromParcel(Parcel source) {
            return new AnimPreset(source);
        }

        @Override
        public AnimPreset[] newArray(int size) {
            return new AnimPreset[size];
        }
    };

    public String id;
    public String name;
    public Preset in;
    public Preset out;
    /**
     * A built-in preset (from preset.anim).
     */
    public boolean system;
    public boolean edited;

    public AnimPreset(String id) {
        this.id = id;
    }

    public AnimPreset(String id, String name, Preset in, Preset out) {
        this.id = id;
        this.name = name;
        this.in = in;
        this.out = out;
    }

    protected AnimPreset(Parcel source) {
        id = source.readString();
        name = source.readString();
        in = readPreset(source);
        out = readPreset(source);
        system = source.readByte() != 0;
        edited = source.readByte() != 0;
    }

    private static Preset readPreset(Parcel source) {
        if (source.readByte() == 0) {
            return null;
        }
        Preset preset = new Preset();
        preset.id = source.readString();
        preset.duration = source.readInt();
        preset.interpolator = source.readString();
        return preset;
    }

    private static void writePreset(Parcel dest, Preset preset) {
        dest.writeByte((byte) (preset == null ? 0 : 1));
        if (preset != null) {
            dest.writeString(preset.id);
            dest.writeInt(preset.duration);
            dest.writeString(preset.interpolator);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        writePreset(dest, in);
        writePreset(dest, out);
        dest.writeByte((byte) (system ? 1 : 0));
        dest.writeByte((byte) (edited ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnimPreset && Objects.equals(id, ((AnimPreset) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
