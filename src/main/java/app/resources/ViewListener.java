/*
 * Callback interface notified when a view is created, updated or removed.
 */
package app.resources;

import android.view.View;

public interface ViewListener {
    void onViewCreated(View view);

    void onViewUpdated(View view);

    void onViewRemoved(View view);
}
