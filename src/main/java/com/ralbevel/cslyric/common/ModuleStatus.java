package com.ralbevel.cslyric.common;

import androidx.annotation.Keep;

@Keep
public class ModuleStatus {
    /**
     * Returns false; inside the module's own app HookEntry hooks it to return true while the module is active.
     */
    public static boolean isModuleActivated() {
        return false;
    }
}
