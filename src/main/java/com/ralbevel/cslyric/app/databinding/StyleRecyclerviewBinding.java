/*
 * Gives typed access to a layout made of a single NestedRecycleView, which is both the root and
 * the list field. bind does no child lookups and only casts the root, after an explicit null
 * check.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.widget.NestedRecycleView;

public final class StyleRecyclerviewBinding {
  @NonNull
  private final NestedRecycleView rootView;

  @NonNull
  public final NestedRecycleView list;

  @NonNull
  public static StyleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, so the returned view is the list itself; the
    // attach below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleRecyclerviewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only missing-view error bind can
    // raise, and it names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // list is the root itself, so both fields hold one object; a root that is not a
    // NestedRecycleView throws ClassCastException.
    NestedRecycleView list = (NestedRecycleView) rootView;

    return new StyleRecyclerviewBinding((NestedRecycleView) rootView, list);
  }

  private StyleRecyclerviewBinding(@NonNull NestedRecycleView rootView,
      @NonNull NestedRecycleView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public NestedRecycleView getRoot() {
    return rootView;
  }
}
