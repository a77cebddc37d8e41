/*
 * Xposed entry point. initZygote builds the module resources once from the module path and gives
 * them to the shared dispatcher. handleLoadPackage then routes each loaded package. In the
 * module's own package it makes ModuleStatus.isModuleActivated return true. System UI starts the
 * SYSTEM_UI hooks with a HookParma. Any other package goes to the dispatcher's handle.
 */
package com.ralbevel.cslyric.hook;

import android.content.res.XModuleResources;

import com.ralbevel.cslyric.common.ModuleStatus;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import androidx.annotation.Keep;

import app.resources.Hooks;

@Keep
public class HookEntry implements IXposedHookLoadPackage, IXposedHookZygoteInit {
    static {
        // Loads the native library when the class is initialised, before any hook method runs.
        System.loadLibrary("dexkit");
    }

    public XModuleResources res;

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {

        HookParma context = new HookParma(lpparam);
        context.entry = this;

        if ("com.ralbevel.cslyric".equals(lpparam.packageName)) {
            XposedHelpers.findAndHookMethod(ModuleStatus.class.getName(), lpparam.classLoader, "isModuleActivated", XC_MethodReplacement.returnConstant(true));
            return;
        }

        if ("com.android.systemui".equals(lpparam.packageName)) {
            Hooks.dispatcher.start(Hooks.SYSTEM_UI, context);
            return;
        }

        Hooks.dispatcher.handle(lpparam);
    }

    @Override
    public void initZygote(StartupParam startupParam) {
        res = XModuleResources.createInstance(startupParam.modulePath, null); // res apks 本地资源
        Hooks.dispatcher.resources = res;
    }
}
