package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

/**
 * The trailing "add a logo" tile of the logo list.
 */
public class Add implements MultiEntry {
}
