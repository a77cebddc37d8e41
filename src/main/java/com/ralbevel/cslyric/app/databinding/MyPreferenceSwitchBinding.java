/*
 * Gives typed access to a switch preference row whose root is a LinearLayout holding summary and
 * title text views, a MaterialSwitch and a LinearLayout widget frame. inflate creates the row and
 * passes its root to bind, which resolves the four children through StringUtils.findChildViewById,
 * unlike the bindings that use ViewBindings. The first lookup that returns null ends the search
 * with a NullPointerException naming that ID.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralbevel.cslyric.app.R;

import unnamed.StringUtils;

public final class MyPreferenceSwitchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final MaterialSwitch switchWidget;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  @NonNull
  public static MyPreferenceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPreferenceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row itself; the manual attach below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_preference_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPreferenceSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // summary, title and widget_frame use platform IDs from android.R, while switch_widget uses
      // the app's own ID, so the layout must declare both kinds.
      id = android.R.id.summary;
      TextView summary = (TextView) StringUtils.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // id is updated before every lookup so the error path reports the view that was actually
      // missing.
      id = R.id.switch_widget;
      MaterialSwitch switchWidget = (MaterialSwitch) StringUtils.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) StringUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The lookups run in the order summary, switch, title, widget frame; if title is missing,
      // for example, the widget frame is never searched.
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = (LinearLayout) StringUtils.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so another root type throws
      // ClassCastException here.
      return new MyPreferenceSwitchBinding((LinearLayout) rootView, summary, switchWidget, title,
          widgetFrame);
    }
    // getResourceName works for both platform and app IDs, so a missing summary is reported under
    // the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private MyPreferenceSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView summary,
      @NonNull MaterialSwitch switchWidget, @NonNull TextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.switchWidget = switchWidget;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
