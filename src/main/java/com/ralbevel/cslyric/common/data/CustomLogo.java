package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

/**
 * The logo chosen for one player app.
 */
@Keep
public class CustomLogo {
    public String packageName;
    public Logo logo;
}
