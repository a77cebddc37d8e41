package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A logo as the app keeps it on disk, its file relative to the player's logo folder; the app
 * turns it into a {@link Logo} for the module (types as there).
 */
@Keep
public class DiskLogo {
    public String id;
    public String name;
    public int type;
    public String relativeFile;
    public String width;
    public String height;
    public float iconMarginLeft;
    public float iconMarginTop;
    public float iconMarginRight;
    public float iconMarginBottom;
    public boolean disableTint;
    public int lightModeColor;
    public int darkModeColor;
    public boolean followLyricColor;
    public int coverStyle;
    public boolean coverRotation;
    public float coverRotationDuration;
    public String coverInterpolation;
    /**
     * One of the logos the app ships.
     */
    public boolean isDefault;
    public boolean isEdited;
    public List<DiskRuleLogo> diskRuleLogos = new ArrayList<>();
}
