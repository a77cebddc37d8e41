/*
 * Installs a process-wide handler that, on any uncaught exception, opens CrashActivity in a fresh
 * task with the stack trace as the "error" extra, then kills the current process.
 */
package com.ralbevel.cslyric.app;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.ralbevel.cslyric.app.ui.activity.CrashActivity;

public class CrashHelper {
    public static void init(Application application) {
        // Replaces the default handler for every thread, and the previous handler is not kept or
        // called.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            final Intent intent = new Intent(application, CrashActivity.class);
            // NEW_TASK is needed to start an activity from an Application context, and CLEAR_TASK
            // drops the activities of the existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("error", Log.getStackTraceString(throwable));
            application.startActivity(intent);
            killSelf();
        });
    }

    /**
     * Exceptions from killing or exiting are swallowed.
     */
    private static void killSelf() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } catch (Exception ignored) {
        }
    }
}
