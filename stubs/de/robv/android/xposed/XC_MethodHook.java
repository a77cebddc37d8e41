package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * Stand-in for the Xposed API class of the same name: a callback run before and after a hooked
 * method or constructor. {@link XposedBridge#handleHookedMethod} runs it when the host calls the
 * hooked member.
 */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** One call of a hooked member, as the callbacks see and change it. */
    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;
        private Throwable throwable;
        boolean returnEarly;

        public Object getResult() {
            return result;
        }

        /** Sets the result; in a before-callback the original member is then skipped. */
        public void setResult(Object result) {
            this.result = result;
            this.throwable = null;
            this.returnEarly = true;
        }

        /**
         * Package-private here; in the Xposed API, MethodHookParam.getThrowable is public.
         */
        Throwable getThrowable() {
            return throwable;
        }

        void setThrowable(Throwable throwable) {
            this.throwable = throwable;
            this.result = null;
            this.returnEarly = true;
        }
    }

    /** Handle of one installed hook. */
    public class Unhook {
        private final Member hookMethod;

        Unhook(Member hookMethod) {
            this.hookMethod = hookMethod;
        }

        public void unhook() {
            XposedBridge.unhookMethod(hookMethod, XC_MethodHook.this);
        }
    }
}
