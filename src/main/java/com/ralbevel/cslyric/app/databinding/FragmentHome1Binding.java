/*
 * Binds the nine views of the fragment_home_1 layout under a LinearLayout root: three
 * MaterialCardView cards, a status icon, and text views for status title and summary, build time,
 * device and system version. inflate inflates the layout and passes it to bind.
 * FragmentHomeBinding also calls bind on its included view, reusing this class for a nested copy
 * of the layout. Every field is resolved by id before construction, so a returned binding has no
 * null field and any missing view ends in an exception.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHome1Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView buildTime;

  @NonNull
  public final MaterialTextView device;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final MaterialCardView infoDoc;

  @NonNull
  public final MaterialCardView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final MaterialTextView statusSummary;

  @NonNull
  public final MaterialTextView statusTitle;

  @NonNull
  public final MaterialTextView systemVersion;

  private FragmentHome1Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView buildTime, @NonNull MaterialTextView device,
      @NonNull MaterialCardView infoCard, @NonNull MaterialCardView infoDoc,
      @NonNull MaterialCardView status, @NonNull ImageView statusIcon,
      @NonNull MaterialTextView statusSummary, @NonNull MaterialTextView statusTitle,
      @NonNull MaterialTextView systemVersion) {
    this.rootView = rootView;
    this.buildTime = buildTime;
    this.device = device;
    this.infoCard = infoCard;
    this.infoDoc = infoDoc;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusSummary = statusSummary;
    this.statusTitle = statusTitle;
    this.systemVersion = systemVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so layout params declared on the root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by hand afterwards, and a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome1Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // The nine lookups run in declaration order and stop at the first null, so the exception names
    // only the first missing view even when several are absent.
    missingId: {
      id = R.id.build_time;
      MaterialTextView buildTime = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (buildTime == null) {
        break missingId;
      }

      id = R.id.device;
      MaterialTextView device = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.info_card;
      MaterialCardView infoCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.info_doc;
      MaterialCardView infoDoc = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (infoDoc == null) {
        break missingId;
      }

      id = R.id.status;
      MaterialCardView status = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_summary;
      MaterialTextView statusSummary = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSummary == null) {
        break missingId;
      }

      id = R.id.status_title;
      MaterialTextView statusTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.system_version;
      MaterialTextView systemVersion = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (systemVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is another view type fails here with
      // ClassCastException, after all child lookups have already succeeded.
      return new FragmentHome1Binding((LinearLayout) rootView, buildTime, device, infoCard, infoDoc,
          status, statusIcon, statusSummary, statusTitle, systemVersion);
    }
    // Reached only through a break, when id holds the failing lookup's id. getResourceName turns
    // it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
