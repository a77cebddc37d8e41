package de.robv.android.xposed;

/**
 * Stand-in for the Xposed API class of the same name: a hook that replaces the hooked member.
 */
public abstract class XC_MethodReplacement extends XC_MethodHook {
    @Override
    protected final void beforeHookedMethod(MethodHookParam param) throws Throwable {
        // Unlike Xposed, a throw here does not become the call's throwable.
        param.setResult(replaceHookedMethod(param));
    }

    protected abstract Object replaceHookedMethod(MethodHookParam param) throws Throwable;

    /** A replacement that makes the hooked member return {@code result}. */
    public static XC_MethodReplacement returnConstant(final Object result) {
        return new XC_MethodReplacement() {
            @Override
            protected Object replaceHookedMethod(MethodHookParam param) {
                return result;
            }
        };
    }
}
