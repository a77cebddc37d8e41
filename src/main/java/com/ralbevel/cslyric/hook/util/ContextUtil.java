package com.ralbevel.cslyric.hook.util;

import android.app.AndroidAppHelper;
import android.content.Context;

/**
 * The hooked process's application; it exists only once the process has created its Application.
 */
public class ContextUtil {
    public static Context getApp() {
        // Null until the hooked process has created its Application, so early callers must check.
        return AndroidAppHelper.currentApplication();
    }
}
