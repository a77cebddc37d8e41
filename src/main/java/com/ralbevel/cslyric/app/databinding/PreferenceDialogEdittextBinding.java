/*
 * Gives typed access to an edit-text dialog body whose root is a NestedScrollView. Inside it are a
 * TextInputEditText, its TextInputLayout, a Space and a tips text view. inflate creates the layout
 * and passes the root to bind, which resolves edit, editLayout, space and tips in that order. The
 * first lookup that returns null stops the search and throws a NullPointerException naming that
 * ID, so a returned binding has all four children.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class PreferenceDialogEdittextBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final MaterialTextView tips;

  @NonNull
  public static PreferenceDialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceDialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the scroll view itself; the manual attach
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceDialogEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit field uses the platform edit ID rather than an app ID, so the layout must declare
      // it under that platform ID.
      id = android.R.id.edit;
      TextInputEditText edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // editLayout uses the app's own ID; id is updated before each search so a failure reports
      // the right view.
      id = R.id.editLayout;
      TextInputLayout editLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      // Even the Space is required, so a layout without it fails with the missing-view error like
      // any other child.
      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tips;
      MaterialTextView tips = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; another root type throws ClassCastException here.
      return new PreferenceDialogEdittextBinding((NestedScrollView) rootView, edit, editLayout,
          space, tips);
    }
    // Example: if edit, editLayout and space are found but tips is not, id holds the tips ID and
    // the message ends in id/tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PreferenceDialogEdittextBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText edit, @NonNull TextInputLayout editLayout, @NonNull Space space,
      @NonNull MaterialTextView tips) {
    this.rootView = rootView;
    this.edit = edit;
    this.editLayout = editLayout;
    this.space = space;
    this.tips = tips;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
