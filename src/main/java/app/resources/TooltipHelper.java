/*
 * Sets a view's tooltip text by forwarding to View.setTooltipText through the nested Api26Impl
 * class; that View method exists from Android API level 26.
 */
package app.resources;

import android.view.View;

public abstract class TooltipHelper {

    public static void setTooltipText(View view, CharSequence tooltipText) {
        Api26Impl.setTooltipText(view, tooltipText);
    }

    public abstract static class Api26Impl {

        public static void setTooltipText(View view, CharSequence tooltipText) {
            view.setTooltipText(tooltipText);
        }
    }
}
