/*
 * Builds the navigation action that opens the animation picker, carrying a single boolean
 * argument, animOutMode, which the constructor always stores and getArguments copies into the
 * Bundle the navigation library reads.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import com.ralbevel.cslyric.app.R;

public abstract class GotoSelectAnimDirections {

  public static GotoSelectAnimAction actionGotoSelectAnim(boolean animOutMode) {
    return new GotoSelectAnimAction(animOutMode);
  }

  public static class GotoSelectAnimAction implements NavDirections {
    /**
     * Raw map keyed by argument name; the boolean is stored boxed and unboxed again by each
     * getter.
     */
    public final HashMap arguments = new HashMap();

    public GotoSelectAnimAction(boolean animOutMode) {
      this.arguments.put("animOutMode", animOutMode);
    }

    @Override
    public int getActionId() {
      return R.id.gotoSelectAnim;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key check leaves the Bundle empty if the entry were ever removed from the public map.
      if(arguments.containsKey("animOutMode")) {
        boolean animOutMode = (boolean)arguments.get("animOutMode");
        __result.putBoolean("animOutMode", animOutMode);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getAnimOutMode() {
      return (boolean)arguments.get("animOutMode");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      GotoSelectAnimAction that = (GotoSelectAnimAction) object;
      if (arguments.containsKey("animOutMode") != that.arguments.containsKey("animOutMode")) {
        return false;
      }
      // Unboxes both sides, so it relies on the constructor having set the key.
      if (getAnimOutMode() != that.getAnimOutMode()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // Example: animOutMode true gives 31 * 1 + 1 = 32, then 32 * 31 plus the action id.
      __result = 31 * __result + (getAnimOutMode() ? 1 : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "GotoSelectAnimFragment(actionId=" + getActionId() + "){"
          + "animOutMode=" + getAnimOutMode()
          + "}";
    }
  }
}
