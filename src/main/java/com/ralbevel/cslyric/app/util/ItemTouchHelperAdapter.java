/*
 * Implemented by an adapter to be told that an item moved between two positions.
 */
package com.ralbevel.cslyric.app.util;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);


}
