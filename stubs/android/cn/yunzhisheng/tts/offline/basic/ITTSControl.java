// Stand-in for the Unisound (yunzhisheng) offline TTS SDK (cn.yunzhisheng.tts.offline), a vendor jar with native code that Maven Central does not serve. It speaks nothing.
package cn.yunzhisheng.tts.offline.basic;

import cn.yunzhisheng.tts.offline.TTSPlayerListener;

/** The TTS engine. */
public interface ITTSControl {
    void init();

    void play(String text);

    void stop();

    void release();

    void setVoiceSpeed(float speed);

    void setStreamType(int streamType);

    void setTTSListener(TTSPlayerListener listener);
}
