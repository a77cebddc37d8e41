/*
 * Static wrappers over Activity calls: finishing the activity together with the ones below it in
 * its task, recreating it, and finding a view by id.
 */
package app.resources;

import android.app.Activity;
import android.view.View;

public abstract class ActivityHelper extends ContextHelper {
    public static void finishTask(Activity activity) {
        activity.finishAffinity();
    }
    public static void recreateActivity(Activity activity) {
        activity.recreate();
    }
    public static View findViewById(Activity activity, int viewId) {return ViewFinder.requireView(activity, viewId);}
    public abstract static class ViewFinder{
        /**
         * requireViewById throws instead of returning null when no view has the id, and T is
         * inferred from the caller, so a wrong target type fails at the cast.
         */
        public static <T extends View> T requireView(Activity activity, int viewId){return activity.requireViewById(viewId);}
    }
}
