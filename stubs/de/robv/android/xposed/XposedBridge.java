package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Xposed API class of the same name. It keeps the callbacks of each hooked
 * method or constructor; the real framework patches the member so that every call runs them, here
 * the host stand-in runs a call through them with {@link #handleHookedMethod}.
 */
public final class XposedBridge {
    private static final String TAG = "Xposed";
    private static final Map<Member, List<XC_MethodHook>> sHookedMethodCallbacks = new ConcurrentHashMap<>();

    private XposedBridge() {
    }

    public static void log(String text) {
        Log.i(TAG, text);
    }

    public static void log(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        if (hookMethod instanceof Method) {
            ((Method) hookMethod).setAccessible(true);
        } else {
            ((Constructor<?>) hookMethod).setAccessible(true);
        }
        // A list, so hooking one callback twice runs it twice, unlike Xposed's per-member set.
        sHookedMethodCallbacks.computeIfAbsent(hookMethod, m -> new CopyOnWriteArrayList<>()).add(callback);
        return callback.new Unhook(hookMethod);
    }

    static void unhookMethod(Member hookMethod, XC_MethodHook callback) {
        List<XC_MethodHook> callbacks = sHookedMethodCallbacks.get(hookMethod);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public static Set<XC_MethodHook.Unhook> hookAllMethods(Class<?> hookClass, String methodName, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Method method : hookClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                unhooks.add(hookMethod(method, callback));
            }
        }
        return unhooks;
    }

    public static Set<XC_MethodHook.Unhook> hookAllConstructors(Class<?> hookClass, XC_MethodHook callback) {
        Set<XC_MethodHook.Unhook> unhooks = new HashSet<>();
        for (Constructor<?> constructor : hookClass.getDeclaredConstructors()) {
            unhooks.add(hookMethod(constructor, callback));
        }
        return unhooks;
    }

    /** Host stand-in only: the members that have callbacks now. */
    public static Set<Member> hookedMembers() {
        Set<Member> members = new HashSet<>();
        sHookedMethodCallbacks.forEach((member, callbacks) -> {
            if (!callbacks.isEmpty()) {
                members.add(member);
            }
        });
        return members;
    }

    /**
     * Host stand-in only (the real framework does this in the patched member): runs one call of
     * {@code method} through its before-callbacks, the original member (skipped when a callback set
     * a result) and its after-callbacks, in reverse order. A callback that throws is logged and the
     * call goes on, as in the framework. Returns the call's result; for a constructor, the new
     * object, which the after-callbacks see as {@code thisObject}.
     */
    public static Object handleHookedMethod(Member method, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> hooks = sHookedMethodCallbacks.get(method);
        Object[] callbacks = hooks == null ? new Object[0] : hooks.toArray();
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;

        int beforeIdx = 0;
        for (; beforeIdx < callbacks.length; beforeIdx++) {
            try {
                ((XC_MethodHook) callbacks[beforeIdx]).beforeHookedMethod(param);
            } catch (Throwable t) {
                // Unlike Xposed, a result set by a throwing before-callback stays and still skips
                // the original.
                log(t);
            }
            if (param.returnEarly) {
                beforeIdx++;
                break;
            }
        }

        if (!param.returnEarly) {
            try {
                if (method instanceof Constructor) {
                    param.thisObject = ((Constructor<?>) method).newInstance(param.args);
                } else {
                    param.setResult(((Method) method).invoke(param.thisObject, param.args));
                }
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }

        for (int i = beforeIdx - 1; i >= 0; i--) {
            try {
                ((XC_MethodHook) callbacks[i]).afterHookedMethod(param);
            } catch (Throwable t) {
                // Unlike Xposed, changes that a throwing after-callback made to the result and
                // throwable are kept.
                log(t);
            }
        }

        if (param.getThrowable() != null) {
            throw param.getThrowable();
        }
        return method instanceof Constructor ? param.thisObject : param.getResult();
    }
}
