/*
 * Adapter row that wraps one DiskRuleLogo for display and reordering.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

import com.ralbevel.cslyric.common.data.DiskRuleLogo;

public class LogoEntry implements MultiEntry {
    public DiskRuleLogo diskRuleLogo;
}
