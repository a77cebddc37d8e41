/*
 * Converts a stored DiskLogo into the runtime Logo model. It copies the logo's size, margin, tint,
 * colour and cover settings, and recursively converts its rule logos.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import com.ralbevel.cslyric.app.util.DiskLogoManager;
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.DiskRuleLogo;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.RuleLogo;

import java.util.ArrayList;

public class LogoHelper {
    /**
     * Fields are copied onto newLogo in place, and some are renamed on the way: lightModeColor
     * becomes customIconColorLight, darkModeColor becomes customIconColorDark, and
     * followLyricColor becomes logoColorFollowTextColor.
     */
    public static void apply(DiskLogoManager diskLogoManager, Logo newLogo, DiskLogo diskLogo) {
        newLogo.id = diskLogo.id;
        newLogo.type = diskLogo.type;
        // The relative path is resolved to an absolute one through the manager; with no relative
        // file, newLogo.file keeps whatever value it already had.
        if (diskLogo.relativeFile != null) {
            newLogo.file = diskLogoManager.getAbsolutePath(diskLogo.relativeFile);
        }
        newLogo.width = diskLogo.width;
        newLogo.height = diskLogo.height;
        newLogo.iconMarginTop = diskLogo.iconMarginTop;
        newLogo.iconMarginBottom = diskLogo.iconMarginBottom;
        newLogo.iconMarginLeft = diskLogo.iconMarginLeft;
        newLogo.iconMarginRight = diskLogo.iconMarginRight;
        newLogo.disableTint = diskLogo.disableTint;
        newLogo.customIconColorLight = diskLogo.lightModeColor;
        newLogo.customIconColorDark = diskLogo.darkModeColor;
        newLogo.logoColorFollowTextColor = diskLogo.followLyricColor;
        newLogo.coverStyle = diskLogo.coverStyle;
        newLogo.coverRotation = diskLogo.coverRotation;
        newLogo.coverRotationDuration = diskLogo.coverRotationDuration;
        newLogo.coverInterpolation = diskLogo.coverInterpolation;
        // Each rule logo gets a fresh Logo filled by a recursive call, so nested rules are
        // converted to any depth. The existing ruleLogos list is replaced, not merged.
        ArrayList<RuleLogo> ruleLogos = new ArrayList<>();
        for (DiskRuleLogo diskRuleLogo : diskLogo.diskRuleLogos) {
            RuleLogo ruleLogo = new RuleLogo();
            ruleLogo.titleMatchRegex = diskRuleLogo.titleMatchRegex;
            ruleLogo.artistMatchRegex = diskRuleLogo.artistMatchRegex;
            Logo logo = new Logo();
            apply(diskLogoManager, logo, diskRuleLogo.logo);
            ruleLogo.logo = logo;
            ruleLogos.add(ruleLogo);
        }
        newLogo.ruleLogos = ruleLogos;
    }
}
