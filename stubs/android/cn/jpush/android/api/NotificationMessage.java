// Stand-in for JPush/JCore (cn.jpush.android, cn.jiguang; Jiguang push SDK), which Maven Central does not serve.
package cn.jpush.android.api;

/** A notification as JPush hands it to the app (the real class has these public fields). */
public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String appkey;
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the custom fields. */
    public String notificationExtras;
    public int notificationType;
    public byte platform;

    public NotificationMessage() {
    }

    public NotificationMessage(String msgId, String title, String content, String extrasJson) {
        this.msgId = msgId;
        this.notificationTitle = title;
        this.notificationContent = content;
        this.notificationExtras = extrasJson;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
