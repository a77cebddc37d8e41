/*
 * Looks up a ViewConfig by view id string; the tree view holders treat a null result like mode 0.
 */
package com.ralbevel.cslyric.app.ui.fragment.view;

import com.ralbevel.cslyric.common.data.ViewConfig;

public interface Bridge {
    ViewConfig getConfigs(String id);
}
