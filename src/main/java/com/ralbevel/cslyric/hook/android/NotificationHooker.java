/*
 * Hooks the system UI notification listener. When a posted notification has a large icon, that
 * icon is saved as a PNG cover for the posting package, and then each registered listener is told
 * about the notification. The shared INSTANCE holds the listener set. handleLoadPackage installs
 * the hook, and listeners can be registered or removed at any time.
 */
package com.ralbevel.cslyric.hook.android;

import android.app.AndroidAppHelper;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

import com.ralbevel.cslyric.common.util.Dirs;
import com.ralbevel.cslyric.common.util.XLog;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class NotificationHooker implements IXposedHookLoadPackage {

    /**
     * Shared singleton; listeners registered on it are the ones the hook notifies.
     */
    public static final NotificationHooker INSTANCE = new NotificationHooker();

    /**
     * A copy-on-write set lets the hook iterate while other threads register or unregister, and a
     * repeated registration of the same listener is ignored.
     */
    private final CopyOnWriteArraySet<NotificationListener> listeners=new CopyOnWriteArraySet<>();

    public void registerListener(NotificationListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns true for every package, so each posting app passes the filter in the hook.
     */
    private boolean isAllowed(String pkgName){
        return true;
    }

    public  interface NotificationListener {
        void onNotificationChanged(Notification notification);
    }

    /**
     * Tried in order, and the first class that loads is the one hooked.
     */
    private static final String[] CLAZZ_LIST = new String[]{
            "com.android.systemui.statusbar.NotificationListener",
            "com.android.systemui.statusbar.notification.MiuiNotificationListener"
    };

    private Class<?> getNotificationListenerClass(ClassLoader classLoader){
        // A ClassNotFoundException moves on to the next name; null comes back when no name loads.
        for (String className : CLAZZ_LIST)try {
            return classLoader.loadClass(className);
        }catch (ClassNotFoundException ignore){

        }
        return null;
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        Class<?> notificationListenerClass = getNotificationListenerClass(lpparam.classLoader);
        // Without a matching class nothing is hooked, and listeners never fire.
        if(notificationListenerClass==null){
            XLog.i("NotificationHooker: NotificationListener class not found.");
            return;
        }
        // hookAllMethods covers every onNotificationPosted overload, and each is assumed to take a
        // StatusBarNotification as args[0].
        XposedBridge.hookAllMethods(
                notificationListenerClass,
                "onNotificationPosted",
                new XC_MethodHook() {
                    @Override
                    public void afterHookedMethod(MethodHookParam param) {
                        StatusBarNotification statusBarNotification = (StatusBarNotification) param.args[0];
                        String pkgName = statusBarNotification.getPackageName();
                        if (isAllowed(pkgName)) {
                            Notification notification = statusBarNotification.getNotification();
                            // Listeners are notified only when extras is non-null and a large icon
                            // exists; other notifications are skipped entirely.
                            if (notification.extras != null) {
                                Icon icon = notification.getLargeIcon();
                                if (icon != null) {
                                    // The icon is drawn with the current application as context
                                    // and written to cover.png in the package's folder from Dirs,
                                    // replacing any earlier cover.
                                    Bitmap cover = drawableToBitmap(icon.loadDrawable(AndroidAppHelper.currentApplication()));
                                    saveBitmapToDisk(cover, Dirs.getPackageFile(pkgName, "cover.png").getAbsolutePath());
                                    for (NotificationListener listener : listeners) {
                                        listener.onNotificationChanged(notification);
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a plain color, reports -1. It is drawn into a
        // 1x1 bitmap instead, so createBitmap never gets a zero or negative size.
        if(width <= 0 || height <= 0 ) {
            width = height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Does nothing on a null bitmap or path. Otherwise it deletes any existing file and creates
     * the parent folders before writing a PNG. The bitmap is recycled in finally, even when the
     * write fails, so callers must not use it after this call.
     */
    public void saveBitmapToDisk(Bitmap bitmap, String absolutePath) {
        if (bitmap == null || absolutePath == null) {
            return;
        }
        File file = new File(absolutePath);
        if (file.exists()) file.delete();
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
