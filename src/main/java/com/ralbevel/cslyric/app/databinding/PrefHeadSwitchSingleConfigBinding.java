/*
 * Gives typed access to a header card with the same fields as PrefHeadSwitchBinding: the root card
 * exposed as infoDoc, plus summary, switch and title. It differs only in the layout it inflates.
 * inflate passes the new card to bind, which resolves summary, switch and title through
 * StringUtils.findChildViewById in that order. The first absent child ends the search with a
 * NullPointerException naming it, so a returned binding has every field set.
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

public final class PrefHeadSwitchSingleConfigBinding {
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
  public static PrefHeadSwitchSingleConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefHeadSwitchSingleConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters; attaching is done explicitly below, and that path
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pref_head_switch_single_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefHeadSwitchSingleConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // infoDoc is the root card itself rather than a child, so it equals rootView; a non-card
      // root throws ClassCastException.
      MaterialCardView infoDoc = (MaterialCardView) rootView;

      // summary is resolved with a platform ID; the switch further down uses the app's own ID.
      id = android.R.id.summary;
      TextView summary = (TextView) StringUtils.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.switch_widget;
      MaterialSwitch switchWidget = (MaterialSwitch) StringUtils.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      // If summary and the switch were found but title is not, id holds the title ID at the break,
      // so the message names title.
      id = android.R.id.title;
      TextView title = (TextView) StringUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView a second time here for the rootView field.
      return new PrefHeadSwitchSingleConfigBinding((MaterialCardView) rootView, infoDoc, summary,
          switchWidget, title);
    }
    // getResourceName turns the stored numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PrefHeadSwitchSingleConfigBinding(@NonNull MaterialCardView rootView,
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
