/*
 * Chooses the logo for the current song: the rules attached to a default logo are tried in order
 * against title and artist, and the first rule that matches supplies its logo; otherwise the
 * default comes back unchanged.
 */
package com.ralbevel.cslyric.hook.systemui.lyric.widget;

import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.RuleLogo;
import com.ralbevel.cslyric.common.util.CommonUtils;

import java.util.List;

public class Matcher {

    public String title;
    public String artist;

    /**
     * With both regexes set, both must match the whole string; with one set, only that one is
     * tested; a rule with neither is skipped, and a null title or artist never matches. Example:
     * titleRegex ".*Live.*" matches "Song (Live)".
     */
    public Logo match(Logo defLogo) {
        List<RuleLogo> ruleLogos = defLogo.ruleLogos;
        if (ruleLogos != null && !ruleLogos.isEmpty()) {
            for (RuleLogo rule : ruleLogos) {
                String titleRegex = rule.titleMatchRegex;
                String artistRegex = rule.artistMatchRegex;
                boolean match = false;
                if (!CommonUtils.isBlank(titleRegex) && !CommonUtils.isBlank(artistRegex)) {
                    if (title != null && artist != null) {
                        if (title.matches(titleRegex) && artist.matches(artistRegex)) {
                            match = true;
                        }
                    }
                } else if (!CommonUtils.isBlank(titleRegex)) {
                    if (title != null && title.matches(titleRegex)) {
                        match = true;
                    }
                } else if (!CommonUtils.isBlank(artistRegex)) {
                    if (artist != null && artist.matches(artistRegex)) {
                        match = true;
                    }
                }
                if (match) {
                    defLogo = rule.logo;
                    break;
                }
            }
        }
        return defLogo;
    }
}
