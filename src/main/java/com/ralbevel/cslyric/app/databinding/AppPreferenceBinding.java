/*
 * Wraps R.layout.app_preference, a LinearLayout row holding an icon, a summary and a title, into
 * typed fields. Unlike the other bindings here, the child ids are the framework's
 * android.R.id.icon, summary and title rather than app ids, and each lookup goes through
 * StringUtils.findChildViewById. A null result for any of them ends in a NullPointerException
 * naming that id.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.widget.PreferenceImageView;

import unnamed.StringUtils;

public final class AppPreferenceBinding {
    private final LinearLayout rootView;

    /**
     * Typed as PreferenceImageView, so the view with android.R.id.icon must be that class or a
     * subclass or the cast in bind throws ClassCastException.
     */
    public final PreferenceImageView icon;

    public final TextView summary;

    public final TextView title;

    public static AppPreferenceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    public static AppPreferenceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.app_preference, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    private AppPreferenceBinding(LinearLayout linearLayout, PreferenceImageView preferenceImageView, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.icon = preferenceImageView;
        this.summary = textView;
        this.title = textView2;
    }

    public static AppPreferenceBinding bind(View view) {
        // Because framework ids are used, the name built by getResourceName below carries the
        // android package prefix when one of these views is missing.
        int i = android.R.id.icon;
        PreferenceImageView preferenceImageView = (PreferenceImageView)StringUtils.findChildViewById(view, android.R.id.icon);
        if (preferenceImageView != null) {
            i = android.R.id.summary;
            TextView textView = (TextView)StringUtils.findChildViewById(view, android.R.id.summary);
            if (textView != null) {
                i = android.R.id.title;
                TextView textView2 = (TextView)StringUtils.findChildViewById(view, android.R.id.title);
                // summary and title share the TextView type, so only their position in the
                // constructor call decides which field gets which view.
                if (textView2 != null)
                    return new AppPreferenceBinding((LinearLayout)view, preferenceImageView, textView, textView2);
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
