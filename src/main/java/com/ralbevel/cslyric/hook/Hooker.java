/*
 * Contract for a hook module: hookInit receives the target package's HookParma and installs that
 * module's hooks.
 */
package com.ralbevel.cslyric.hook;

public interface Hooker {
    public void hookInit(HookParma parma);
}
