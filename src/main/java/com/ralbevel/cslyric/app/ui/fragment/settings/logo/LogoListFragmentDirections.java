/*
 * Builds the navigation action to the rule-logo list screen, carrying three required string
 * arguments: title, packageName and logo. The arguments are kept in a map and checked for null on
 * construction and in each setter. getArguments copies them into a Bundle when the navigation
 * runs. Two actions are equal when all three arguments and the action id match.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralbevel.cslyric.app.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class LogoListFragmentDirections {
  private LogoListFragmentDirections() {
  }

  /**
   * The only public way to create the action; any null argument throws IllegalArgumentException.
   */
  public static GotoRueLogoListFragment gotoRueLogoListFragment(@NonNull String title,
      @NonNull String packageName, @NonNull String logo) {
    return new GotoRueLogoListFragment(title, packageName, logo);
  }

  public static class GotoRueLogoListFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the typed getters cast the values back to String.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Null checks run in parameter order, so the exception names the first null argument among
     * title, packageName and logo.
     */
    private GotoRueLogoListFragment(@NonNull String title, @NonNull String packageName,
        @NonNull String logo) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (packageName == null) {
        throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("packageName", packageName);
      if (logo == null) {
        throw new IllegalArgumentException("Argument \"logo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("logo", logo);
    }

    /**
     * Setters replace one value and return this so calls can be chained; a null value throws and
     * leaves the old value in place.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public GotoRueLogoListFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GotoRueLogoListFragment setPackageName(@NonNull String packageName) {
      if (packageName == null) {
        throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("packageName", packageName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GotoRueLogoListFragment setLogo(@NonNull String logo) {
      if (logo == null) {
        throw new IllegalArgumentException("Argument \"logo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("logo", logo);
      return this;
    }

    /**
     * Only keys present in the map are written, under the same names. Since the constructor always
     * stores all three, the Bundle ends up holding all three strings.
     */
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outBundle.putString("title", title);
      }
      if (arguments.containsKey("packageName")) {
        String packageName = (String) arguments.get("packageName");
        __outBundle.putString("packageName", packageName);
      }
      if (arguments.containsKey("logo")) {
        String logo = (String) arguments.get("logo");
        __outBundle.putString("logo", logo);
      }
      return __outBundle;
    }

    /**
     * Identifies this action in the navigation graph; the id is also part of equals and hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.gotoRueLogoListFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPackageName() {
      return (String) arguments.get("packageName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLogo() {
      return (String) arguments.get("logo");
    }

    /**
     * For each argument, key presence is compared first, then the values, with null equal only to
     * null; the action id is checked last.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      GotoRueLogoListFragment that = (GotoRueLogoListFragment) object;
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("packageName") != that.arguments.containsKey("packageName")) {
        return false;
      }
      if (getPackageName() != null ? !getPackageName().equals(that.getPackageName()) : that.getPackageName() != null) {
        return false;
      }
      if (arguments.containsKey("logo") != that.arguments.containsKey("logo")) {
        return false;
      }
      if (getLogo() != null ? !getLogo().equals(that.getLogo()) : that.getLogo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Uses the usual 31-multiplier hash over the three arguments and the action id, with null
     * contributing 0, so it agrees with equals.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getPackageName() != null ? getPackageName().hashCode() : 0);
      result = 31 * result + (getLogo() != null ? getLogo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Readable form for logging, such as GotoRueLogoListFragment(actionId=...){title=...,
     * packageName=..., logo=...}.
     */
    @Override
    public String toString() {
      return "GotoRueLogoListFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", packageName=" + getPackageName()
          + ", logo=" + getLogo()
          + "}";
    }
  }
}
