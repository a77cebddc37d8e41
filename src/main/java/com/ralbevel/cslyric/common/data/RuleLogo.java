package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

/**
 * A logo used while the playing song's title and/or artist match the patterns (empty: not
 * checked).
 */
@Keep
public class RuleLogo {
    public String titleMatchRegex;
    public String artistMatchRegex;
    public Logo logo;
}
