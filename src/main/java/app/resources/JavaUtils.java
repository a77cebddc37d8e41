package app.resources;

import java.util.Arrays;

// Null-safe equality, int comparison, stack trimming.
public abstract class JavaUtils {

  // Returns true if first argument is null, and the second one is.
  // Or first.equals(second), otherwise.
  public static boolean equalsNullSafe(Object first, Object second) {
    return (first == null) ? (second == null) : first.equals(second);
  }

  // Returns -1, 0 or 1 as the first argument is less than, equal to or greater than the second.
  public static int compareInts(int a, int b) {
    // This compares instead of returning a - b, which can overflow. compareInts(Integer.MIN_VALUE,
    // 1) gives -1, while MIN_VALUE - 1 wraps to MAX_VALUE.
    return (a < b) ? -1 : (a == b) ? 0 : 1;
  }

  /**
   * Removes all stack trace elements up to and including the last occurrence of the specified class (if any).
   *
   * @param cause Throwable to trim.
   * @param className Class to find in stack trace.
   */
  public static Throwable trimStackTraceAbove(Throwable cause, String className) {
    StackTraceElement[] stackTraceElements = cause.getStackTrace();
    int topIndex = -1;
    // The loop does not stop at a match, so the last occurrence wins.
    for (int i = 0, n = stackTraceElements.length; i < n; i++) {
      if (className.equals(stackTraceElements[i].getClassName())) {
        topIndex = i;
      }
    }
    // With no match, topIndex stays -1 and the whole trace is kept. A match on the last frame
    // leaves an empty trace.
    cause.setStackTrace(Arrays.copyOfRange(stackTraceElements, topIndex + 1, stackTraceElements.length));
    // The same Throwable is changed in place and returned.
    return cause;
  }
}
