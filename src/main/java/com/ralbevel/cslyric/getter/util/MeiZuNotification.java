/*
 * Holds notification flag fields that Utils.GetFieldMethodHook returns by name. The _HOOK fields
 * share the bit values 0x02000000 and 0x01000000 with their unsuffixed twins.
 */
package com.ralbevel.cslyric.getter.util;

import android.app.Notification;

import androidx.annotation.Keep;

/**
 * Kept from shrinking so the getDeclaredField lookups by name in Utils still find these fields.
 */
@Keep
public class MeiZuNotification extends Notification {
    public static final int FLAG_ONLY_UPDATE_TICKER_HOOK = 0x02000000;
    public static final int FLAG_ALWAYS_SHOW_TICKER_HOOK = 0x01000000;
    public static final int FLAG_ONLY_UPDATE_TICKER = 0x02000000;
    public static final int FLAG_ALWAYS_SHOW_TICKER = 0x01000000;
}
