package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import com.ralbevel.cslyric.app.util.MultiEntry;

/**
 * The trailing "add a logo" tile of the logo list.
 */
public class Add implements MultiEntry {
}
