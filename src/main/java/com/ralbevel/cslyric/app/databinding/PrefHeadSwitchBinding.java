/*
 * Gives typed access to a header card holding a title, a summary and a MaterialSwitch; the root
 * card is also exposed as infoDoc. inflate creates the card and passes it to bind, which looks up
 * summary, switch and title through StringUtils.findChildViewById, in that order. The first lookup
 * that returns null ends the search with a NullPointerException naming its resource ID.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralbevel.cslyric.app.R;

import unnamed.StringUtils;

public final class PrefHeadSwitchBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView infoDoc;

  @NonNull
  public final TextView summary;

  @NonNull
  public final MaterialSwitch switchWidget;

  @NonNull
  public final TextView title;

  @NonNull
  public static PrefHeadSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefHeadSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself; the attach below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pref_head_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefHeadSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // infoDoc is the root card itself, so it and rootView are the same object; a root of another
      // type throws ClassCastException.
      MaterialCardView infoDoc = (MaterialCardView) rootView;

      // summary and title use platform IDs while switch_widget uses the app's own ID, so the
      // layout has to declare all three.
      id = android.R.id.summary;
      TextView summary = (TextView) StringUtils.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the error path reports the ID that failed, for
      // example switch_widget if summary was found but the switch was not.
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

      // Reached only after all three lookups succeeded, so every constructor argument is non-null.
      return new PrefHeadSwitchBinding((MaterialCardView) rootView, infoDoc, summary, switchWidget,
          title);
    }
    // getResourceName gives the full package:type/entry name, covering both platform and app IDs
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PrefHeadSwitchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView infoDoc, @NonNull TextView summary,
      @NonNull MaterialSwitch switchWidget, @NonNull TextView title) {
    this.rootView = rootView;
    this.infoDoc = infoDoc;
    this.summary = summary;
    this.switchWidget = switchWidget;
    this.title = title;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
