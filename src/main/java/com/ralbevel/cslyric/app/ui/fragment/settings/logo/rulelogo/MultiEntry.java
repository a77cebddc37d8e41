/*
 * Marker type for adapter rows, either LogoEntry or the Add tile.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

public interface MultiEntry {
}
