/*
 * Binds R.layout.dialog_add_rule_logo, whose only bound view is its LinearLayout root; no children
 * are looked up, so any content inside the layout is reached through getRoot.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbevel.cslyric.app.R;

public final class DialogAddRuleLogoBinding {
    private final LinearLayout rootView;

    public static DialogAddRuleLogoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    public static DialogAddRuleLogoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_add_rule_logo, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    private DialogAddRuleLogoBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static DialogAddRuleLogoBinding bind(View view) {
        // bind needs nothing from the view but itself, so the only check is for null, which throws
        // a NullPointerException with the message rootView; a root that is not a LinearLayout
        // fails the cast with ClassCastException.
        if (view != null)
            return new DialogAddRuleLogoBinding((LinearLayout)view);
        throw new NullPointerException("rootView");
    }
}
