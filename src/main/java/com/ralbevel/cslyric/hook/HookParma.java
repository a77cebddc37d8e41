package com.ralbevel.cslyric.hook;

import org.luckypray.dexkit.DexKitBridge;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Bundles the load-package parameter with its class loader for Hooker implementations.
 * The same bundle serves the getters: {@code lpp} is {@code lpm}, and the dispatcher sets
 * {@code bridge} for a getter that queries DexKit.
 */
public class HookParma {
    public HookParma(XC_LoadPackage.LoadPackageParam lpparam) {
        this.lpm = lpparam;
        this.lpp = lpparam;
        this.classLoader = lpparam.classLoader;
    }
    public final ClassLoader classLoader;
    public final XC_LoadPackage.LoadPackageParam lpm;
    public final XC_LoadPackage.LoadPackageParam lpp;
    public DexKitBridge bridge;
    public HookEntry entry;

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
