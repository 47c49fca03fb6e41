// Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang; Jiguang push SDK), which Maven Central does not serve.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import cn.jpush.android.service.JPushMessageReceiver;
import cn.jpush.android.service.JPushMessageService;

/**
 * JPush entry points. There is no push server: init gives the device a registration id, alias calls
 * are recorded and answered as successful (errorCode 0) through the app's receiver/service callbacks
 * on the main looper, and a run delivers a notification with deliverNotification / openNotification,
 * which call the app's callbacks with the NotificationMessage it built. The app's receiver and service
 * are found in the manifest, as JPush finds them: the receiver by the action
 * cn.jpush.android.intent.RECEIVER_MESSAGE, the service by the action cn.jiguang.user.service.action.
 */
public class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String ACTION_USER_SERVICE = "cn.jiguang.user.service.action";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<String> ALIAS_CALLS = new ArrayList<>();
    private static final List<String> OPENED_REPORTS = new ArrayList<>();
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean pushStopped;
    private static String registrationId = "";
    private static String alias;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Registers the device: from now on getRegistrationID answers, and onRegister is called. */
    public static void init(Context context) {
        initialized = true;
        if (registrationId.isEmpty()) {
            // The id is made locally from a random long, whereas JPush gets it from its servers. A
            // later init keeps this id and sends no second onRegister.
            registrationId = String.format(Locale.ROOT, "%016x", new Random().nextLong()).substring(0, 16);
            String id = registrationId;
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            MAIN.post(() -> {
                for (JPushMessageReceiver r : receivers(app)) r.onRegister(app, id);
                for (JPushMessageService s : services(app)) s.onRegister(app, id);
            });
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void stopPush(Context context) {
        // This is only a flag, read by deliverNotification and deliverCustomMessage, whereas JPush
        // stops its push service.
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** Records the alias and answers success (errorCode 0) to the app's callbacks. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        ALIAS_CALLS.add(alias);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The callback runs only when the main looper next runs, and it never reports a failure,
        // whereas JPush answers after asking its servers and can report one.
        MAIN.post(() -> {
            JPushMessage result = new JPushMessage(alias, sequence, 0);
            for (JPushMessageReceiver r : receivers(app)) r.onAliasOperatorResult(app, result);
            for (JPushMessageService s : services(app)) s.onAliasOperatorResult(app, result);
        });
    }

    public static void deleteAlias(Context context, int sequence) {
        setAlias(context, sequence, null);
    }

    /** Records that the user opened the notification with this message id. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        // The report is kept in memory for getOpenedReports, whereas JPush sends it to its
        // servers.
        OPENED_REPORTS.add(msgId);
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        OPENED_REPORTS.add(msgId);
    }

    // ---- for a run (tests) to read back and to deliver

    /** The alias last set (null after deleteAlias or before any). */
    public static String getAlias() {
        return alias;
    }

    /** Every alias set, in order. */
    public static List<String> getAliasCalls() {
        return Collections.unmodifiableList(new ArrayList<>(ALIAS_CALLS));
    }

    /** The message ids reported as opened, in order. */
    public static List<String> getOpenedReports() {
        return Collections.unmodifiableList(new ArrayList<>(OPENED_REPORTS));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** A notification arrives: onNotifyMessageArrived of the app's receiver and service. Returns how many got it. */
    public static int deliverNotification(Context context, NotificationMessage message) {
        if (pushStopped) return 0;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int n = 0;
        for (JPushMessageReceiver r : receivers(app)) { r.onNotifyMessageArrived(app, message); n++; }
        for (JPushMessageService s : services(app)) { s.onNotifyMessageArrived(app, message); n++; }
        return n;
    }

    /** The user taps the notification: onNotifyMessageOpened of the app's receiver and service. Returns how many got it. */
    public static int openNotification(Context context, NotificationMessage message) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int n = 0;
        for (JPushMessageReceiver r : receivers(app)) { r.onNotifyMessageOpened(app, message); n++; }
        for (JPushMessageService s : services(app)) { s.onNotifyMessageOpened(app, message); n++; }
        return n;
    }

    /** A custom (pass-through) message arrives: onMessage of the app's receiver and service. */
    public static int deliverCustomMessage(Context context, CustomMessage message) {
        if (pushStopped) return 0;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int n = 0;
        for (JPushMessageReceiver r : receivers(app)) { r.onMessage(app, message); n++; }
        for (JPushMessageService s : services(app)) { s.onMessage(app, message); n++; }
        return n;
    }

    /**
     * New instances are built by reflection on every call, so callbacks never reach an instance
     * that the app or Android created.
     */
    private static List<JPushMessageReceiver> receivers(Context context) {
        List<JPushMessageReceiver> out = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryBroadcastReceivers(intent, 0)) {
            Object o = instantiate(info.activityInfo.name);
            if (o instanceof JPushMessageReceiver) out.add((JPushMessageReceiver) o);
        }
        return out;
    }

    private static List<JPushMessageService> services(Context context) {
        List<JPushMessageService> out = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(ACTION_USER_SERVICE).setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentServices(intent, 0)) {
            Object o = instantiate(info.serviceInfo.name);
            if (o instanceof JPushMessageService) out.add((JPushMessageService) o);
        }
        return out;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
