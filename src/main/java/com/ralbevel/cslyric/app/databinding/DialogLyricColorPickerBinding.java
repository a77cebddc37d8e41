/*
 * Binds the ten required views of the dialog_lyric_color_picker layout to final fields: two
 * buttons, three image views, four containers and a title. inflate builds the layout and then
 * calls bind. bind looks up each id in a fixed order and casts it to its declared class, building
 * the binding once all are found. The first id that is not found stops it with a
 * NullPointerException naming that id.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and every field is final, so instances exist only through bind and
 * keep the views found at that moment.
 */
public final class DialogLyricColorPickerBinding {
  private final LinearLayout rootView;

  public final MaterialButton close;

  /**
   * Nothing in this class links color1, color2 and color3 to item, item2 or item3; any pairing
   * comes from the layout or the caller.
   */
  public final AppCompatImageView color1;

  public final AppCompatImageView color2;

  public final AppCompatImageView color3;

  public final LinearLayout dynamicLyricContainer;

  public final LinearLayout item;

  public final LinearLayout item2;

  public final LinearLayout item3;

  public final MaterialButton none;

  public final TextView title;

  private DialogLyricColorPickerBinding(LinearLayout rootView,
      MaterialButton close, AppCompatImageView color1,
      AppCompatImageView color2, AppCompatImageView color3,
      LinearLayout dynamicLyricContainer, LinearLayout item,
      LinearLayout item2, LinearLayout item3, MaterialButton none,
      TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.dynamicLyricContainer = dynamicLyricContainer;
    this.item = item;
    this.item2 = item2;
    this.item3 = item3;
    this.none = none;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so no container supplies layout params for the root until it is
   * added to one.
   */
  public static DialogLyricColorPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLyricColorPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the returned view is the inflated root rather than parent;
    // attaching, when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lyric_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLyricColorPickerBinding bind(View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close;
      MaterialButton close = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The three color lookups run in number order, so when several are absent the
      // lowest-numbered one is reported.
      id = R.id.color1;
      AppCompatImageView color1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      AppCompatImageView color2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      AppCompatImageView color3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.dynamic_lyric_container;
      LinearLayout dynamicLyricContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicLyricContainer == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.none;
      MaterialButton none = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view; the root cast to LinearLayout can still
      // throw ClassCastException if bind was given a root of another class.
      return new DialogLyricColorPickerBinding((LinearLayout) rootView, close, color1, color2,
          color3, dynamicLyricContainer, item, item2, item3, none, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
