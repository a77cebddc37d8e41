/*
 * Binds the single RecyclerView of the dialog_preset layout. inflate builds the layout, and bind
 * finds the list under the root or throws.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPresetBinding {
  private final LinearLayout rootView;

  public final RecyclerView list;

  private DialogPresetBinding(LinearLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPresetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPresetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view there is no labelled block: the lookup is checked directly, and a
   * missing list throws NullPointerException naming the id in package:type/entry form.
   */
  public static DialogPresetBinding bind(View rootView) {
    int id = R.id.list;
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast to LinearLayout happens after the list was found and throws ClassCastException
    // for a root of any other class.
    return new DialogPresetBinding((LinearLayout) rootView, list);
  }
}
