/*
 * Binds the four TextInputEditText fields of the dialog_view_lyric_paddings layout (bottom, left,
 * right and top) to final fields, with a ScrollView as the root. inflate builds the view tree from
 * that layout and hands it to bind. bind looks up each field by id and either returns a fully
 * filled binding or throws, so a caller that gets a binding never sees a null field.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogViewLyricPaddingsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText bottom;

  @NonNull
  public final TextInputEditText left;

  @NonNull
  public final TextInputEditText right;

  @NonNull
  public final TextInputEditText top;

  private DialogViewLyricPaddingsBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText bottom, @NonNull TextInputEditText left,
      @NonNull TextInputEditText right, @NonNull TextInputEditText top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
    this.top = top;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewLyricPaddingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root element are not
    // applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewLyricPaddingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root. Attaching is done separately below, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_view_lyric_paddings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewLyricPaddingsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order and leave the block at the first missing view, so only that
    // view's id reaches the error. For example, if left is absent, id still holds R.id.left and
    // the message ends with its resource name, of the form package:id/left.
    missingId: {
      id = R.id.bottom;
      TextInputEditText bottom = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.left;
      TextInputEditText left = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      TextInputEditText right = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      TextInputEditText top = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, otherwise this cast throws ClassCastException.
      return new DialogViewLyricPaddingsBinding((ScrollView) rootView, bottom, left, right, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
