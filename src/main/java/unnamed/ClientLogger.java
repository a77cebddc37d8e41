package unnamed;

/**
 * String helpers shared by the module's hooks; concat, appendSuffix and join are the same plain
 * concatenation.
 */
public class ClientLogger {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendSuffix(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
