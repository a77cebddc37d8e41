package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

/**
 * A rule logo as the app keeps it on disk (see {@link RuleLogo}).
 */
@Keep
public class DiskRuleLogo {
    public String titleMatchRegex;
    public String artistMatchRegex;
    public DiskLogo logo;
}
