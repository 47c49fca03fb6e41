// Stand-in for the Unisound (yunzhisheng) offline TTS SDK (cn.yunzhisheng.tts.offline), a vendor jar with native code that Maven Central does not serve. It speaks nothing.
package cn.yunzhisheng.tts.offline;

import cn.yunzhisheng.tts.offline.common.USCError;

/** Engine events. */
public interface TTSPlayerListener {
    void onPlayBegin();

    void onError(USCError error);

    void onPlayEnd();

    void onInitFinish();

    void onBuffer();

    void onCancel();
}
