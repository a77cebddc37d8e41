package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The logos the app keeps on disk for one player app.
 */
@Keep
public class DiskLogoData {
    public List<DiskLogo> logos = new ArrayList<>();
}
