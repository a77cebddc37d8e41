/*
 * Adds exception as suppressed to throwable through Kotlin's platform hook, unless both are the
 * same object.
 */
package app.resources;

public abstract class ThrowableUtils {
  public static void addSuppressedSafely(Throwable throwable, Throwable exception) {
    if (throwable != exception) {
      kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
    }
  }
}
