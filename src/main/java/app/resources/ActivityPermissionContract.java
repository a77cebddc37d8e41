/*
 * Turns the result Intent of a permission request into a map from each requested permission name
 * to whether it was granted. A result code other than -1 (Activity.RESULT_OK), a null Intent, or a
 * missing names or grant-results array each yield an empty map.
 */
package app.resources;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class ActivityPermissionContract extends ResultContract {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(ConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    public Map parseResult(int result, Intent intent) {
        if (result != -1) {
            return Maps.emptyMap();
        }
        if (intent == null) {
            return Maps.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        final int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra != null && stringArrayExtra != null) {
            // 授权结果 0 表示已授予
            Collection collection = new ArrayList<>(intArrayExtra.length);
            // Example: grant results [0, -1] become [true, false], paired by position with the
            // permission names through zip.
            for (int grantResult : intArrayExtra) {
                collection.add(grantResult == 0);
            }
            return Maps.toMap(CollectionUtils.zip(ArrayUtils.toList(stringArrayExtra), collection));
        }
        return Maps.emptyMap();
    }
}
