package com.ralbevel.cslyric.hook;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Bundles the load-package parameter with its class loader for Hooker implementations.
 */
public class HookParma {
    public HookParma(XC_LoadPackage.LoadPackageParam lpparam) {
        this.lpm = lpparam;
        this.classLoader = lpparam.classLoader;
    }
    public final ClassLoader classLoader;
    public final XC_LoadPackage.LoadPackageParam lpm;
}
