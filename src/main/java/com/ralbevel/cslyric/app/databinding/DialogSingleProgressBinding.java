/*
 * Binds the message text and the circular progress indicator of the dialog_single_progress layout
 * to final fields. inflate builds the layout and calls bind, which fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSingleProgressBinding {
  private final LinearLayout rootView;

  public final MaterialTextView message;

  public final CircularProgressIndicator progress;

  private DialogSingleProgressBinding(LinearLayout rootView,
      MaterialTextView message, CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSingleProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView.
   */
  public static DialogSingleProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_single_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSingleProgressBinding bind(View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // These ids come from android.R, the platform's own id set, not the app's R. The views must
      // carry those platform ids, and an error names them as android:id/message or
      // android:id/progress.
      id = android.R.id.message;
      MaterialTextView message = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = android.R.id.progress;
      // The view found must be a CircularProgressIndicator, not just any view with the platform
      // progress id, or this cast throws ClassCastException.
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DialogSingleProgressBinding((LinearLayout) rootView, message, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
