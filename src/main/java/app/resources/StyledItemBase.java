/*
 * Base for styled items: holds a style that is created on first read, and an item list that
 * setStyle empties.
 */
package app.resources;

import java.util.ArrayList;
import java.util.List;

public abstract class StyledItemBase implements StyledItem {
    public ItemStyle style;
    public List items = new ArrayList<>();


    @Override
    public List getItems() {
        return items;
    }

    @Override
    public void setStyle(ItemStyle style) {
        this.style = style;
        items.clear();
    }

    @Override
    public ItemStyle getStyle() {
        // Style is created lazily, and getAlphaByte also reads it through this method.
        if (style == null)
            style = new ItemStyle();
        return style;
    }

    public int computeSegments(float radius, float dist) {
        // Rounded quotient, at least 1: radius 10 and dist 1 give 3.063/0.1002 + 0.5, which rounds
        // to 31. If dist exceeds radius, asin gives NaN, which casts to 0, so the result is 1.
        return Math.max(1, (int)(3.063052912151454 / Math.asin(dist / radius) + 0.5));
    }

    public int getAlphaByte() {
        // An alpha of 0.5 gives round(127.5) = 128.
        return Math.round(getStyle().alpha * 255.0F);
    }

}
