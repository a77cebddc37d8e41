/*
 * Holds a DEBUG flag fixed at false, exposed by isDebug, and four ThreadLocal slots created once
 * when the class loads.
 */
package app.resources;

public abstract class DebugFlags {
  public static final boolean DEBUG;

  public static final ThreadLocal[] threadLocals;

  static {
    DEBUG = false;
    ThreadLocal[] threadLocals2 = new ThreadLocal[4];
    for (int i = 0; i < 4; i++) {
      threadLocals2[i] = new ThreadLocal<>();
    }
    threadLocals = threadLocals2;
  }

  public static final boolean isDebug() {
    return DEBUG;
  }
}
