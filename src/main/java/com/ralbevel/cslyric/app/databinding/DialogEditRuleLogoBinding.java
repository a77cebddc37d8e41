/*
 * Binds the views of the dialog_edit_rule_logo layout to final fields, so callers can reach each
 * control without their own lookups. A caller gets an instance either through inflate, which
 * builds the layout from resources and then calls bind, or through bind alone on a view tree that
 * already exists. bind looks up the 32 required ids in a fixed order, casts each result to its
 * declared widget class and passes the set to the private constructor. The first id that cannot be
 * found stops the process with a NullPointerException naming that id, so a partly filled binding
 * is never returned.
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

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * final, so a binding stays tied to the one view tree it was built from; inflating the layout
 * again needs a new binding.
 */
public final class DialogEditRuleLogoBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout; it is private and reachable
   * only through getRoot.
   */
  private final LinearLayout rootView;

  public final TextInputEditText artistRegex;

  public final TextInputEditText bottom;

  public final MaterialButton cancel;

  public final LinearLayout colorContainer;

  public final LinearLayout colorRootContainer;

  public final LinearLayout colorSubContainer;

  public final LinearLayout coverRootContainer;

  public final iKunSwitch coverRotation;

  public final TextInputEditText coverRotationDuration;

  public final NumberTextInputLayout coverRotationDurationLayout;

  public final MaterialButtonToggleGroup coverToggleGroup;

  public final ColorListItemView darkColor;

  public final iKunSwitch disableTint;

  public final TextInputEditText edit;

  public final TextInputLayout editLayout;

  public final TextInputLayout editLayout2;

  public final iKunSwitch follow;

  public final TextInputEditText height;

  public final TextInputLayout interpolatorLayout;

  public final MaterialAutoCompleteTextView interpolatorView;

  public final TextInputEditText left;

  public final ColorListItemView lightColor;

  public final MaterialButton optionCoverFillet;

  public final MaterialButton optionCoverNormal;

  public final MaterialButton optionCoverRound;

  public final TextInputEditText right;

  public final MaterialButton save;

  public final TextView title;

  public final TextInputEditText titleRegex;

  public final TextInputLayout titleRegexEditLayout;

  public final TextInputEditText top;

  public final TextInputEditText width;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view, so none of the 33
   * arguments is null here. The parameter order must match the argument order of the call in bind:
   * many neighbouring parameters share a type, such as the TextInputEditText fields, and a swap
   * between them would still compile.
   */
  private DialogEditRuleLogoBinding(LinearLayout rootView,
      TextInputEditText artistRegex, TextInputEditText bottom,
      MaterialButton cancel, LinearLayout colorContainer,
      LinearLayout colorRootContainer, LinearLayout colorSubContainer,
      LinearLayout coverRootContainer, iKunSwitch coverRotation,
      TextInputEditText coverRotationDuration,
      NumberTextInputLayout coverRotationDurationLayout,
      MaterialButtonToggleGroup coverToggleGroup, ColorListItemView darkColor,
      iKunSwitch disableTint, TextInputEditText edit,
      TextInputLayout editLayout, TextInputLayout editLayout2,
      iKunSwitch follow, TextInputEditText height,
      TextInputLayout interpolatorLayout,
      MaterialAutoCompleteTextView interpolatorView, TextInputEditText left,
      ColorListItemView lightColor, MaterialButton optionCoverFillet,
      MaterialButton optionCoverNormal, MaterialButton optionCoverRound,
      TextInputEditText right, MaterialButton save, TextView title,
      TextInputEditText titleRegex, TextInputLayout titleRegexEditLayout,
      TextInputEditText top, TextInputEditText width) {
    this.rootView = rootView;
    this.artistRegex = artistRegex;
    this.bottom = bottom;
    this.cancel = cancel;
    this.colorContainer = colorContainer;
    this.colorRootContainer = colorRootContainer;
    this.colorSubContainer = colorSubContainer;
    this.coverRootContainer = coverRootContainer;
    this.coverRotation = coverRotation;
    this.coverRotationDuration = coverRotationDuration;
    this.coverRotationDurationLayout = coverRotationDurationLayout;
    this.coverToggleGroup = coverToggleGroup;
    this.darkColor = darkColor;
    this.disableTint = disableTint;
    this.edit = edit;
    this.editLayout = editLayout;
    this.editLayout2 = editLayout2;
    this.follow = follow;
    this.height = height;
    this.interpolatorLayout = interpolatorLayout;
    this.interpolatorView = interpolatorView;
    this.left = left;
    this.lightColor = lightColor;
    this.optionCoverFillet = optionCoverFillet;
    this.optionCoverNormal = optionCoverNormal;
    this.optionCoverRound = optionCoverRound;
    this.right = right;
    this.save = save;
    this.title = title;
    this.titleRegex = titleRegex;
    this.titleRegexEditLayout = titleRegexEditLayout;
    this.top = top;
    this.width = width;
  }

  /**
   * Returns the top-level view the binding was built from; after inflate(inflater) it has no
   * parent, so the caller has to attach it somewhere before it is displayed.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment; with no parent, LayoutInflater does not build
   * layout params from the root's layout attributes, so the container that later receives getRoot
   * decides them.
   */
  public static DialogEditRuleLogoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, and the inflated root is appended as the
   * last child of parent through addView.
   */
  public static DialogEditRuleLogoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so LayoutInflater returns the inflated
    // layout rather than parent and uses parent only to make matching layout params.
    View root = inflater.inflate(R.layout.dialog_edit_rule_logo, parent, false);
    // With attachToParent true and a null parent, the next line throws NullPointerException before
    // any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root, not on parent, so views elsewhere in parent that share an
    // id cannot be picked up.
    return bind(root);
  }

  /**
   * Accepts a view tree built from the dialog_edit_rule_logo layout, or any tree holding views
   * with the same ids and classes. Each lookup uses ViewBindings.findChildViewById, which searches
   * the descendants of rootView. A view found under an id but of another class makes its cast
   * throw ClassCastException, and a root that is not a LinearLayout fails at the final constructor
   * call.
   */
  public static DialogEditRuleLogoBinding bind(View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // The labelled block replaces 32 separate throw sites: each failed check breaks out to the
    // shared code after the block, and only the final return leaves it normally.
    missingId: {
      // id is assigned before each lookup, so on a break it still holds the id that failed.
      // Lookups stop at the first failure in this order; if both top and width were absent, only
      // top would be reported.
      id = R.id.artist_regex;
      TextInputEditText artistRegex = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (artistRegex == null) {
        break missingId;
      }

      id = R.id.bottom;
      TextInputEditText bottom = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.colorContainer;
      LinearLayout colorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.colorRootContainer;
      LinearLayout colorRootContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorRootContainer == null) {
        break missingId;
      }

      id = R.id.colorSubContainer;
      LinearLayout colorSubContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (colorSubContainer == null) {
        break missingId;
      }

      id = R.id.coverRootContainer;
      LinearLayout coverRootContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (coverRootContainer == null) {
        break missingId;
      }

      id = R.id.coverRotation;
      iKunSwitch coverRotation = (iKunSwitch) ViewBindings.findChildViewById(rootView, id);
      if (coverRotation == null) {
        break missingId;
      }

      id = R.id.coverRotationDuration;
      TextInputEditText coverRotationDuration = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (coverRotationDuration == null) {
        break missingId;
      }

      id = R.id.coverRotationDurationLayout;
      NumberTextInputLayout coverRotationDurationLayout = (NumberTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (coverRotationDurationLayout == null) {
        break missingId;
      }

      id = R.id.coverToggleGroup;
      MaterialButtonToggleGroup coverToggleGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (coverToggleGroup == null) {
        break missingId;
      }

      id = R.id.darkColor;
      ColorListItemView darkColor = (ColorListItemView) ViewBindings.findChildViewById(rootView, id);
      if (darkColor == null) {
        break missingId;
      }

      id = R.id.disableTint;
      iKunSwitch disableTint = (iKunSwitch) ViewBindings.findChildViewById(rootView, id);
      if (disableTint == null) {
        break missingId;
      }

      id = R.id.edit;
      TextInputEditText edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.editLayout;
      TextInputLayout editLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editLayout2;
      TextInputLayout editLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editLayout2 == null) {
        break missingId;
      }

      id = R.id.follow;
      iKunSwitch follow = (iKunSwitch) ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.height;
      TextInputEditText height = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.interpolator_layout;
      TextInputLayout interpolatorLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (interpolatorLayout == null) {
        break missingId;
      }

      id = R.id.interpolator_view;
      MaterialAutoCompleteTextView interpolatorView = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (interpolatorView == null) {
        break missingId;
      }

      id = R.id.left;
      TextInputEditText left = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.lightColor;
      ColorListItemView lightColor = (ColorListItemView) ViewBindings.findChildViewById(rootView, id);
      if (lightColor == null) {
        break missingId;
      }

      id = R.id.option_cover_fillet;
      MaterialButton optionCoverFillet = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (optionCoverFillet == null) {
        break missingId;
      }

      id = R.id.option_cover_normal;
      MaterialButton optionCoverNormal = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (optionCoverNormal == null) {
        break missingId;
      }

      id = R.id.option_cover_round;
      MaterialButton optionCoverRound = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (optionCoverRound == null) {
        break missingId;
      }

      id = R.id.right;
      TextInputEditText right = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_regex;
      TextInputEditText titleRegex = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (titleRegex == null) {
        break missingId;
      }

      id = R.id.title_regex_edit_layout;
      TextInputLayout titleRegexEditLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleRegexEditLayout == null) {
        break missingId;
      }

      id = R.id.top;
      TextInputEditText top = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.width;
      TextInputEditText width = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (width == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The root cast comes last, so a root of the
      // wrong class is reported as ClassCastException only after every child id was found.
      return new DialogEditRuleLogoBinding((LinearLayout) rootView, artistRegex, bottom, cancel,
          colorContainer, colorRootContainer, colorSubContainer, coverRootContainer, coverRotation,
          coverRotationDuration, coverRotationDurationLayout, coverToggleGroup, darkColor,
          disableTint, edit, editLayout, editLayout2, follow, height, interpolatorLayout,
          interpolatorView, left, lightColor, optionCoverFillet, optionCoverNormal,
          optionCoverRound, right, save, title, titleRegex, titleRegexEditLayout, top, width);
    }
    // Resources.getResourceName turns the id into package:type/entry form, for example ending in
    // id/width when the width lookup failed; if the id is not known to these resources it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of a null return, so callers never
    // receive a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
