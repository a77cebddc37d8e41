package com.ralbevel.cslyric.common.util;

import android.content.Context;

import java.io.File;

/**
 * Per-package folders under the files dir of the running process (in SystemUI: its own files
 * dir, which it can write): {@code <files>/cslyric/<package>/}.
 */
public class Dirs {
    private static File getBaseDir() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return new File(app.getFilesDir(), "cslyric");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File getPackageDir(String packageName) {
        return new File(getBaseDir(), packageName);
    }

    public static File getPackageFile(String packageName, String name) {
        return new File(getPackageDir(packageName), name);
    }
}
