/*
 * Binds the five required views of the dialog_float_effect_config layout to final fields. inflate
 * builds the layout and calls bind. bind looks each id up in order under rootView and stops with a
 * NullPointerException that names the first id not found.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.widget.NumberTextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class DialogFloatEffectConfigBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final TextInputEditText duration;

  public final NumberTextInputLayout durationLayout;

  public final TextInputEditText offsetDown;

  public final NumberTextInputLayout offsetLayout;

  private DialogFloatEffectConfigBinding(LinearLayout rootView,
      LinearLayout container, TextInputEditText duration,
      NumberTextInputLayout durationLayout, TextInputEditText offsetDown,
      NumberTextInputLayout offsetLayout) {
    this.rootView = rootView;
    this.container = container;
    this.duration = duration;
    this.durationLayout = durationLayout;
    this.offsetDown = offsetDown;
    this.offsetLayout = offsetLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no layout params from a container until the caller adds
   * it to one.
   */
  public static DialogFloatEffectConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFloatEffectConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_float_effect_config, parent, false);
    // Throws NullPointerException from parent.addView when attachToParent is true and parent is
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFloatEffectConfigBinding bind(View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for reporting: if duration and offset_layout were both absent, only duration
      // would be named.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.duration;
      TextInputEditText duration = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      NumberTextInputLayout durationLayout = (NumberTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.offset_down;
      TextInputEditText offsetDown = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (offsetDown == null) {
        break missingId;
      }

      id = R.id.offset_layout;
      NumberTextInputLayout offsetLayout = (NumberTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (offsetLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found, so a root of
      // another class surfaces here as ClassCastException.
      return new DialogFloatEffectConfigBinding((LinearLayout) rootView, container, duration,
          durationLayout, offsetDown, offsetLayout);
    }
    // getResourceName gives the package:type/entry form of the failed id, for example ending in
    // id/offset_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
