// Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang; Jiguang push SDK), which Maven Central does not serve.
package cn.jiguang.internal;

/** JCore's global switches. */
public class JConstants {
    public static boolean CMD_TO_PRINT_ALL_LOG = true;
}
