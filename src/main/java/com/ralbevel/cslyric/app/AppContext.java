/*
 * Contract for anything that can supply an Android Context and the app's AppConfig.
 */
package com.ralbevel.cslyric.app;

import android.content.Context;

import com.ralbevel.cslyric.app.ui.fragment.AppConfig;

public interface AppContext {
    Context getContext();
    AppConfig getAppConfig();
}
