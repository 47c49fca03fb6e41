// Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang; Jiguang push SDK), which Maven Central does not serve.
package cn.jiguang.api;

/** JCore switches the app sets; kept, nothing else happens. */
public class JCoreInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }
}
