/*
 * Adds the System UI package, but getXposedMusicScopes still leaves it out.
 */
package com.ralbevel.cslyric.resshare;

public class XposedScopes extends XposedMusicScopes
{
    public static final String PACKAGE_NAME_SYSTEM_UI = "com.android.systemui";
}
