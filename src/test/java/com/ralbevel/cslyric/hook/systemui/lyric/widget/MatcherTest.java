package com.ralbevel.cslyric.hook.systemui.lyric.widget;

import static org.junit.Assert.assertSame;

import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.RuleLogo;

import org.junit.Test;

/**
 * Rule logos: the first rule whose regexes match the notification's title and artist gives the
 * logo; a blank regex drops its condition, a rule with none never matches.
 */
public class MatcherTest {
    private static RuleLogo rule(String title, String artist) {
        RuleLogo rule = new RuleLogo();
        rule.titleMatchRegex = title;
        rule.artistMatchRegex = artist;
        rule.logo = new Logo();
        return rule;
    }

    @Test
    public void firstMatchingRuleGivesTheLogo() {
        Logo app = new Logo();
        // A blank title regex with a null artist regex leaves no condition at all, so this rule
        // never matches.
        RuleLogo none = rule("", null);
        // The title matches but the artist does not, and both conditions must hold.
        RuleLogo both = rule("Song.*", "Other");
        RuleLogo artist = rule(null, "Sing.*");
        RuleLogo title = rule("Song 1", null);
        app.ruleLogos.add(none);
        app.ruleLogos.add(both);
        app.ruleLogos.add(artist);
        app.ruleLogos.add(title);

        Matcher matcher = new Matcher();
        matcher.title = "Song 1";
        matcher.artist = "Singer";
        // Rules are tried in list order, so the artist rule wins over the later title rule.
        assertSame(artist.logo, matcher.match(app));

        matcher.artist = "Band";
        assertSame(title.logo, matcher.match(app));

        matcher.title = "Song 10";
        // "Song 1" does not match "Song 10", so the regex must match the whole title. With no rule
        // matching, the app's own logo is returned.
        assertSame(app, matcher.match(app));
    }
}
