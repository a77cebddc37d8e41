/*
 * A Notification subclass that adds only flag constants; each _HOOK constant holds the same value
 * as its plain twin, such as 0x01000000 for both ticker-show flags.
 */
package com.ralbevel.cslyric.getter;

import android.app.Notification;

import app.resources.Keep;

@Keep
public class MeiZuNotification extends Notification {
    public static final int FLAG_ALWAYS_SHOW_TICKER = 0x01000000;
    public static final int FLAG_ALWAYS_SHOW_TICKER_HOOK = 0x01000000;
    public static final int FLAG_ONLY_UPDATE_TICKER = 0x02000000; // 只更新文本
    public static final int FLAG_ONLY_UPDATE_TICKER_HOOK = 0x02000000; // 只更新文本
}
