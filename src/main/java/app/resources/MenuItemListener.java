/*
 * Declares a listener with two callbacks, each given a MenuBuilder and the affected MenuItem.
 */
package app.resources;

import android.view.MenuItem;

public interface MenuItemListener {
    void onNavigationItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item);
    void onNavigationItemReselected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item);
}
