/*
 * Holds music-player package names as public static String constants and returns them as an array
 * built by reflection. getXposedMusicScopes builds the array on first use and caches it in a
 * private static field. Any new public static String constant added here therefore shows up in the
 * result with no other change. Reflection reads only fields declared directly on this class, so
 * constants from subclasses such as XposedScopes are left out.
 */
package com.ralbevel.cslyric.resshare;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class XposedMusicScopes
{
    /**
     * Cache for the reflected list, null until the first getXposedMusicScopes call. Because it is
     * private, it fails the public check and is never listed among the scopes.
     */
    private static String[] XPOSED_MUSIC_SCOPES = null;
    public static final String PACKAGE_NAME_SPOTIFY = "com.spotify.music";
    public static final String PACKAGE_NAME_NETEASE = "com.netease.cloudmusic";
    public static final String PACKAGE_NAME_HONOR_NETEASE = "com.hihonor.cloudmusic";
    public static final String PACKAGE_NAME_QQMUSIC = "com.tencent.qqmusic";
    public static final String PACKAGE_NAME_KUGOU = "com.kugou.android";
    public static final String PACKAGE_NAME_KUGOU_LITE = "com.kugou.android.lite";
    public static final String PACKAGE_NAME_APPLE = "com.apple.android.music";
    public static final String PACKAGE_NAME_SALT = "com.salt.music";
    public static final String PACKAGE_NAME_MIUI_PLAYER = "com.miui.player";
    public static final String PACKAGE_NAME_GRAMOPHONE = "org.akanework.gramophone";
    public static final String PACKAGE_NAME_LX_MUSIC = "cn.toside.music.mobile";
    public static final String PACKAGE_NAME_MUSIC_FREE = "fun.upup.musicfree";
    public static final String PACKAGE_NAME_KUWO = "cn.kuwo.player";
    public static final String PACKAGE_NAME_POWERAMP = "com.maxmpz.audioplayer";

    public static String[] getXposedMusicScopes()
    {
        // After the first load, every call returns the same array instance.
        if (XPOSED_MUSIC_SCOPES == null)
        {
            loadXposedMusicScopes();
        }

        return XPOSED_MUSIC_SCOPES;
    }

    private static void loadXposedMusicScopes()
    {
        Field[] fields = XposedMusicScopes.class.getDeclaredFields();
        ArrayList<String> scopes = new ArrayList<>();
        for (Field field : fields)
        {
            try
            {
                boolean isPublicStatic = Modifier.isPublic(field.getModifiers()) && Modifier.isStatic(field.getModifiers());
                if (field.getType() == String.class && isPublicStatic)
                {
                    // get(null) reads a static field without an instance. A field whose read
                    // throws is skipped by the empty catch, and the loop continues.
                    scopes.add((String) field.get(null));
                }
            } catch (Throwable ignore)
            {
            }
        }
        // The entries follow getDeclaredFields order, and Java does not guarantee that this
        // matches source order.
        XPOSED_MUSIC_SCOPES = scopes.toArray(new String[0]);
    }
}
