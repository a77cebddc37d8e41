/*
 * Intercepts View.setFlags in the target process. Two sentinel visibility values force a view to
 * GONE or VISIBLE, and the view's visibility from before the first forced change is remembered.
 * trueVisibilityMap is keyed by view id and read through getTrueVisibility. hookInit must have run
 * for the map to fill.
 */
package com.ralbevel.cslyric.hook.android;

import android.content.Context;
import android.view.View;

import com.ralbevel.cslyric.hook.HookParma;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

public class ViewVisibilityChangeHooker {
    private static final String TAG = "ViewVisibilityChangeHooker";
    public Map<Integer, Integer> trueVisibilityMap = new ConcurrentHashMap<>();
    /**
     * A sentinel passed in place of a real visibility, which the hook turns into View.VISIBLE.
     * View_GONE does the same for View.GONE.
     */
    public static int View_VISIBLE = 1919810;
    public static int View_GONE = 114514;
    public static int APP_TAG_ID=0x7f000114;

    /**
     * 12 is 4 | 8, covering View.INVISIBLE and View.GONE, which is the mask setVisibility passes
     * to setFlags. Only calls with exactly this mask are inspected.
     */
    static final int VISIBILITY_MASK = 12;

    public ViewVisibilityChangeHooker(Context context) {
    }

    /**
     * Returns the visibility recorded for viewId, or defaultVis when none has been stored.
     */
    public int getTrueVisibility(int viewId, int defaultVis) {
        Integer visibility = trueVisibilityMap.getOrDefault(viewId, defaultVis);
        if (visibility == null) return defaultVis;
        return visibility;
    }

    @SneakyThrows
    public void hookInit(HookParma parma) {
        XposedHelpers.findAndHookMethod(
                parma.classLoader.loadClass(View.class.getName()),
                "setFlags",
                int.class,
                int.class,
                new SetFlagsMethodHook()
        );
    }

    public class SetFlagsMethodHook extends XC_MethodHook {
        @Override
        public void beforeHookedMethod(MethodHookParam param) {
            View view = (View) param.thisObject;
            int viewId = view.getId();

            // A view without an id cannot be keyed in the map, so it is left untouched.
            if (viewId == View.NO_ID) {
                return;
            }

            int visibility = (int) param.args[0];

            if ((int) param.args[1] == VISIBILITY_MASK) {
                if (visibility == View_GONE) {
                    // Only the first forced change records the original visibility. Later forced
                    // calls keep it, so the map holds the state from before forcing began.
                    if (!trueVisibilityMap.containsKey(viewId)) {
                        trueVisibilityMap.put(viewId, view.getVisibility());
                    }
                    param.args[0] = View.GONE;
                } else if (visibility == View_VISIBLE) {
                    if (!trueVisibilityMap.containsKey(viewId)) {
                        trueVisibilityMap.put(viewId, view.getVisibility());
                    }
                    param.args[0] = View.VISIBLE;
                } else {
                    // An ordinary visibility value is recorded only for views tagged with
                    // APP_TAG_ID. For example, if the app sets INVISIBLE (4) on such a view, the
                    // map holds 4, and that value passes through to setFlags unchanged.
                    Object tag = view.getTag(APP_TAG_ID);
                    if (tag != null) {
                        trueVisibilityMap.put(viewId, visibility);
                    }
                }
            }
        }
    }
}
