package com.ralbevel.cslyric.common;

import androidx.annotation.Keep;

@Keep
public class ModuleStatus {
    /**
     * Always returns false in this code; callers get no real activation status from it.
     */
    public static boolean isModuleActivated() {
        return false;
    }
}
