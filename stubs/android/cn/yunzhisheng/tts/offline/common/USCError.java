// Stand-in for the Unisound (yunzhisheng) offline TTS SDK (cn.yunzhisheng.tts.offline), a vendor jar with native code that Maven Central does not serve. It speaks nothing.
package cn.yunzhisheng.tts.offline.common;

/** An error of the TTS engine. */
public class USCError {
    public int code;
    public String msg;

    public USCError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "USCError{code=" + code + ", msg='" + msg + "'}";
    }
}
