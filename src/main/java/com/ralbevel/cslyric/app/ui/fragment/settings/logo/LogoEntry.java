/*
 * Wraps one stored DiskLogo so it can sit in the adapter's list.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import com.ralbevel.cslyric.app.util.MultiEntry;
import com.ralbevel.cslyric.common.data.DiskLogo;

public class LogoEntry implements MultiEntry {
    public DiskLogo logo;
}
