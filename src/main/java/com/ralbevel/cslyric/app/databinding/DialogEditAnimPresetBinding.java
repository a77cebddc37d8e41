/*
 * Gives typed access to the views of R.layout.dialog_edit_anim_preset: a text input with its
 * layout, and a start and an end section, each a LinearLayout with a description text. inflate
 * produces the root, optionally attaches it to a parent, and passes it to bind. bind resolves the
 * six children in alphabetical id order and builds the binding only when every one is present; a
 * missing child aborts with a NullPointerException naming its id.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogEditAnimPresetBinding {
    private final LinearLayout rootView;

    public final TextInputEditText edit;

    public final TextInputLayout editLayout;

    public final LinearLayout end;

    /**
     * endDesc is typed AppCompatTextView while startDesc is a plain TextView, so the view with id
     * end_desc must be at least an AppCompatTextView for its cast in bind to succeed.
     */
    public final AppCompatTextView endDesc;

    public final LinearLayout start;

    public final TextView startDesc;

    public static DialogEditAnimPresetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    public static DialogEditAnimPresetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_edit_anim_preset, viewGroup, false);
        // With z true the freshly inflated root is added to viewGroup here, which throws if
        // viewGroup is null.
        if (z)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Three LinearLayout arguments arrive together: the root first, then end, then start; bind
     * passes them in that order, so swapping the two children in either place would compile yet
     * cross-wire the sections.
     */
    private DialogEditAnimPresetBinding(LinearLayout linearLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout, LinearLayout linearLayout2, AppCompatTextView appCompatTextView, LinearLayout linearLayout3, TextView textView) {
        this.rootView = linearLayout;
        this.edit = textInputEditText;
        this.editLayout = textInputLayout;
        this.end = linearLayout2;
        this.endDesc = appCompatTextView;
        this.start = linearLayout3;
        this.startDesc = textView;
    }

    public static DialogEditAnimPresetBinding bind(View view) {
        // Lookups run edit, editLayout, end, end_desc, start, start_desc, and i tracks the current
        // one; if, say, both end and start are absent, the message names end because the chain
        // stops at the first null.
        int i = R.id.edit;
        // Each lookup searches the whole subtree of every child of the root, so edit is found
        // whether or not it is nested inside editLayout.
        TextInputEditText textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.edit);
        if (textInputEditText != null) {
            i = R.id.editLayout;
            TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, R.id.editLayout);
            if (textInputLayout != null) {
                i = R.id.end;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.end);
                if (linearLayout != null) {
                    i = R.id.end_desc;
                    AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.end_desc);
                    if (appCompatTextView != null) {
                        i = R.id.start;
                        LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.start);
                        if (linearLayout2 != null) {
                            i = R.id.start_desc;
                            TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.start_desc);
                            // start_desc is the last lookup; only when it is non-null does control
                            // reach the constructor.
                            if (textView != null)
                                return new DialogEditAnimPresetBinding((LinearLayout)view, textInputEditText, textInputLayout, linearLayout, appCompatTextView, linearLayout2, textView);
                        }
                    }
                }
            }
        }
        // Reached by falling out of the nested ifs, with i still holding the id whose lookup
        // returned null.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
