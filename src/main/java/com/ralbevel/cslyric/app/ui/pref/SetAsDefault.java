/*
 * Declares a single no-argument method, setAsDefault, for implementers.
 */
package com.ralbevel.cslyric.app.ui.pref;

public interface SetAsDefault {
    void setAsDefault();
}
