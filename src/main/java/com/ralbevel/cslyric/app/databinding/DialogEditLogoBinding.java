/*
 * Gives typed access to the 28 child views of R.layout.dialog_edit_logo: six text inputs named for
 * edges and sizes, a text input with its layout, cover rotation controls, a cover toggle group
 * with three option buttons, light and dark color items, three switches, an interpolator picker, a
 * title and save and cancel buttons. inflate produces the LinearLayout root and passes it to bind.
 * bind looks the children up one at a time in alphabetical id order, nesting each step inside the
 * previous null check, and constructs the binding only when all are found. The first missing id
 * ends the chain with a NullPointerException naming it.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.widget.ColorListItemView;
import com.ralbevel.cslyric.app.ui.widget.NumberTextInputLayout;
import com.ralbevel.cslyric.app.ui.widget.iKunSwitch;

import androidx.viewbinding.ViewBindings;

public final class DialogEditLogoBinding {
    /**
     * Held privately and exposed through getRoot; it is the same view object that bind received,
     * cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * bottom, left, right, top, width and height are separate TextInputEditText fields; since they
     * share a type, only their positions in the constructor call tie each one to its id.
     */
    public final TextInputEditText bottom;

    public final MaterialButton cancel;

    public final LinearLayout colorContainer;

    public final LinearLayout colorRootContainer;

    public final LinearLayout colorSubContainer;

    public final LinearLayout coverRootContainer;

    /**
     * coverRotation, disableTint and follow all share the iKunSwitch type, so each must be that
     * class or a subclass in the layout for its cast to succeed.
     */
    public final iKunSwitch coverRotation;

    public final TextInputEditText coverRotationDuration;

    /**
     * Typed as NumberTextInputLayout rather than a plain TextInputLayout, so the view with this id
     * must be that class or a subclass or bind throws ClassCastException.
     */
    public final NumberTextInputLayout coverRotationDurationLayout;

    /**
     * The three option_cover buttons are bound as separate fields next to this group; bind looks
     * them up by id and does not check that they sit inside it.
     */
    public final MaterialButtonToggleGroup coverToggleGroup;

    /**
     * darkColor and lightColor are both ColorListItemView and are distinguished only by id; bind
     * reaches darkColor well before lightColor in its lookup order.
     */
    public final ColorListItemView darkColor;

    public final iKunSwitch disableTint;

    public final TextInputEditText edit;

    public final TextInputLayout editLayout;

    public final iKunSwitch follow;

    public final TextInputEditText height;

    public final TextInputLayout interpolatorLayout;

    /**
     * Paired with interpolatorLayout; their ids use underscores (interpolator_layout,
     * interpolator_view) while the field names are camel case, so searching the layout by field
     * name will not find them.
     */
    public final MaterialAutoCompleteTextView interpolatorView;

    public final TextInputEditText left;

    public final ColorListItemView lightColor;

    public final MaterialButton optionCoverFillet;

    public final MaterialButton optionCoverNormal;

    public final MaterialButton optionCoverRound;

    public final TextInputEditText right;

    public final MaterialButton save;

    public final TextView title;

    public final TextInputEditText top;

    public final TextInputEditText width;

    public static DialogEditLogoBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the root is never attached and its layout_* attributes
        // are not resolved against any container.
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    public static DialogEditLogoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false while passing viewGroup, so layout params come from the
        // parent even when the root is not attached; when z is true it is added below, which needs
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_edit_logo, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Takes the root and then 28 children in the same order bind passes them; eight are
     * TextInputEditText and five are MaterialButton, so reordering parameters without changing the
     * call compiles yet wires fields to the wrong views.
     */
    private DialogEditLogoBinding(LinearLayout linearLayout, TextInputEditText textInputEditText, MaterialButton materialButton, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, iKunSwitch ikunSwitch, TextInputEditText textInputEditText2, NumberTextInputLayout numberTextInputLayout, MaterialButtonToggleGroup materialButtonToggleGroup, ColorListItemView colorListItemView, iKunSwitch ikunSwitch2, TextInputEditText textInputEditText3, TextInputLayout textInputLayout, iKunSwitch ikunSwitch3, TextInputEditText textInputEditText4, TextInputLayout textInputLayout2, MaterialAutoCompleteTextView materialAutoCompleteTextView, TextInputEditText textInputEditText5, ColorListItemView colorListItemView2, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, TextInputEditText textInputEditText6, MaterialButton materialButton5, TextView textView, TextInputEditText textInputEditText7, TextInputEditText textInputEditText8) {
        this.rootView = linearLayout;
        this.bottom = textInputEditText;
        this.cancel = materialButton;
        this.colorContainer = linearLayout2;
        this.colorRootContainer = linearLayout3;
        this.colorSubContainer = linearLayout4;
        this.coverRootContainer = linearLayout5;
        this.coverRotation = ikunSwitch;
        this.coverRotationDuration = textInputEditText2;
        this.coverRotationDurationLayout = numberTextInputLayout;
        this.coverToggleGroup = materialButtonToggleGroup;
        this.darkColor = colorListItemView;
        this.disableTint = ikunSwitch2;
        this.edit = textInputEditText3;
        this.editLayout = textInputLayout;
        this.follow = ikunSwitch3;
        this.height = textInputEditText4;
        this.interpolatorLayout = textInputLayout2;
        this.interpolatorView = materialAutoCompleteTextView;
        this.left = textInputEditText5;
        this.lightColor = colorListItemView2;
        this.optionCoverFillet = materialButton2;
        this.optionCoverNormal = materialButton3;
        this.optionCoverRound = materialButton4;
        this.right = textInputEditText6;
        this.save = materialButton5;
        this.title = textView;
        this.top = textInputEditText7;
        this.width = textInputEditText8;
    }

    public static DialogEditLogoBinding bind(View view) {
        // Each step sets i before its lookup and nests the next step inside its null check, so
        // control reaches the constructor only after all 28 lookups succeed, and the first null
        // drops straight to the throw with i naming that id.
        int i = R.id.bottom;
        // Lookups follow alphabetical id order, bottom first and width last; with bottom and save
        // both missing, the message names bottom and save is never searched.
        TextInputEditText textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.bottom);
        if (textInputEditText != null) {
            i = R.id.cancel;
            MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, R.id.cancel);
            if (materialButton != null) {
                i = R.id.colorContainer;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.colorContainer);
                if (linearLayout != null) {
                    i = R.id.colorRootContainer;
                    LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.colorRootContainer);
                    if (linearLayout2 != null) {
                        i = R.id.colorSubContainer;
                        LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.colorSubContainer);
                        if (linearLayout3 != null) {
                            i = R.id.coverRootContainer;
                            LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(view, R.id.coverRootContainer);
                            if (linearLayout4 != null) {
                                i = R.id.coverRotation;
                                // The cast runs on the lookup result before the null check; a null
                                // casts without error, but a view of another class under
                                // coverRotation throws ClassCastException instead of the
                                // missing-view exception.
                                iKunSwitch ikunSwitch = (iKunSwitch)ViewBindings.findChildViewById(view, R.id.coverRotation);
                                if (ikunSwitch != null) {
                                    i = R.id.coverRotationDuration;
                                    TextInputEditText textInputEditText2 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.coverRotationDuration);
                                    if (textInputEditText2 != null) {
                                        i = R.id.coverRotationDurationLayout;
                                        // Each lookup searches the subtree of every child of the
                                        // root, so coverRotationDuration is found whether or not
                                        // it sits inside coverRotationDurationLayout.
                                        NumberTextInputLayout numberTextInputLayout = (NumberTextInputLayout)ViewBindings.findChildViewById(view, R.id.coverRotationDurationLayout);
                                        if (numberTextInputLayout != null) {
                                            i = R.id.coverToggleGroup;
                                            MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup)ViewBindings.findChildViewById(view, R.id.coverToggleGroup);
                                            if (materialButtonToggleGroup != null) {
                                                i = R.id.darkColor;
                                                ColorListItemView colorListItemView = (ColorListItemView)ViewBindings.findChildViewById(view, R.id.darkColor);
                                                if (colorListItemView != null) {
                                                    i = R.id.disableTint;
                                                    iKunSwitch ikunSwitch2 = (iKunSwitch)ViewBindings.findChildViewById(view, R.id.disableTint);
                                                    if (ikunSwitch2 != null) {
                                                        i = R.id.edit;
                                                        // edit and editLayout are resolved separately, so
                                                        // binding fails if either one is absent even when
                                                        // the other is present.
                                                        TextInputEditText textInputEditText3 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.edit);
                                                        if (textInputEditText3 != null) {
                                                            i = R.id.editLayout;
                                                            TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, R.id.editLayout);
                                                            if (textInputLayout != null) {
                                                                i = R.id.follow;
                                                                iKunSwitch ikunSwitch3 = (iKunSwitch)ViewBindings.findChildViewById(view, R.id.follow);
                                                                if (ikunSwitch3 != null) {
                                                                    i = R.id.height;
                                                                    TextInputEditText textInputEditText4 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.height);
                                                                    if (textInputEditText4 != null) {
                                                                        i = R.id.interpolator_layout;
                                                                        // interpolator_layout and interpolator_view, like
                                                                        // the three option_cover ids, are the only lookups
                                                                        // whose ids differ in spelling from their field
                                                                        // names.
                                                                        TextInputLayout textInputLayout2 = (TextInputLayout)ViewBindings.findChildViewById(view, R.id.interpolator_layout);
                                                                        if (textInputLayout2 != null) {
                                                                            i = R.id.interpolator_view;
                                                                            MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView)ViewBindings.findChildViewById(view, R.id.interpolator_view);
                                                                            if (materialAutoCompleteTextView != null) {
                                                                                i = R.id.left;
                                                                                TextInputEditText textInputEditText5 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.left);
                                                                                if (textInputEditText5 != null) {
                                                                                    i = R.id.lightColor;
                                                                                    ColorListItemView colorListItemView2 = (ColorListItemView)ViewBindings.findChildViewById(view, R.id.lightColor);
                                                                                    if (colorListItemView2 != null) {
                                                                                        i = R.id.option_cover_fillet;
                                                                                        // The three option_cover buttons are independent
                                                                                        // lookups; all three must exist for binding to
                                                                                        // succeed, and a missing fillet button stops the
                                                                                        // chain before normal and round are searched.
                                                                                        MaterialButton materialButton2 = (MaterialButton)ViewBindings.findChildViewById(view, R.id.option_cover_fillet);
                                                                                        if (materialButton2 != null) {
                                                                                            i = R.id.option_cover_normal;
                                                                                            MaterialButton materialButton3 = (MaterialButton)ViewBindings.findChildViewById(view, R.id.option_cover_normal);
                                                                                            if (materialButton3 != null) {
                                                                                                i = R.id.option_cover_round;
                                                                                                MaterialButton materialButton4 = (MaterialButton)ViewBindings.findChildViewById(view, R.id.option_cover_round);
                                                                                                if (materialButton4 != null) {
                                                                                                    i = R.id.right;
                                                                                                    TextInputEditText textInputEditText6 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.right);
                                                                                                    if (textInputEditText6 != null) {
                                                                                                        i = R.id.save;
                                                                                                        MaterialButton materialButton5 = (MaterialButton)ViewBindings.findChildViewById(view, R.id.save);
                                                                                                        if (materialButton5 != null) {
                                                                                                            i = R.id.title;
                                                                                                            // R.id.title here is the app's own id, distinct from
                                                                                                            // android.R.id.title used by AppPreferenceBinding.
                                                                                                            TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                                                                                                            if (textView != null) {
                                                                                                                i = R.id.top;
                                                                                                                TextInputEditText textInputEditText7 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.top);
                                                                                                                if (textInputEditText7 != null) {
                                                                                                                    i = R.id.width;
                                                                                                                    // width is the last lookup; only when it is non-null
                                                                                                                    // does control reach the constructor call.
                                                                                                                    TextInputEditText textInputEditText8 = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.width);
                                                                                                                    // The arguments mirror the constructor's parameter
                                                                                                                    // list: the root cast to LinearLayout, then the 28
                                                                                                                    // children in lookup order.
                                                                                                                    if (textInputEditText8 != null)
                                                                                                                        return new DialogEditLogoBinding((LinearLayout)view, textInputEditText, materialButton, linearLayout, linearLayout2, linearLayout3, linearLayout4, ikunSwitch, textInputEditText2, numberTextInputLayout, materialButtonToggleGroup, colorListItemView, ikunSwitch2, textInputEditText3, textInputLayout, ikunSwitch3, textInputEditText4, textInputLayout2, materialAutoCompleteTextView, textInputEditText5, colorListItemView2, materialButton2, materialButton3, materialButton4, textInputEditText6, materialButton5, textView, textInputEditText7, textInputEditText8);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the nested ifs, with i still holding the id whose lookup
        // returned null; getResourceName turns it into the package:type/entry name used in the
        // message.
        String str = view.getResources().getResourceName(i);
        // An unchecked NullPointerException, so callers of inflate or bind get no compile-time
        // prompt to handle a layout that lacks any of these views.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
