package com.android.systemui.statusbar;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Stand-in for SystemUI's notification listener (host side): SystemUI calls onNotificationPosted
 * for each posted notification.
 */
public class NotificationListener {
    /**
     * The body is empty, so any effect of a posted notification here comes from hooks on this
     * method.
     */
    public void onNotificationPosted(StatusBarNotification sbn, NotificationListenerService.RankingMap rankingMap) {
    }
}
