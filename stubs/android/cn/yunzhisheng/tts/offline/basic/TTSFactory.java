// Stand-in for the Unisound (yunzhisheng) offline TTS SDK (cn.yunzhisheng.tts.offline), a vendor jar with native code that Maven Central does not serve. It speaks nothing.
package cn.yunzhisheng.tts.offline.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.yunzhisheng.tts.offline.TTSPlayerListener;

/**
 * Makes the TTS engine. The engine speaks nothing: init() reports onInitFinish, play(text) records the
 * text and reports onPlayBegin then onPlayEnd, stop() during a play reports onCancel; all on the main looper.
 */
public class TTSFactory {
    private static final List<String> PLAYED = new ArrayList<>();

    public static ITTSControl createTTSControl(Context context, String appKey) {
        return new SilentTTS();
    }

    /** Every text played so far, in order (for a run to read back). */
    public static List<String> getPlayedTexts() {
        synchronized (PLAYED) {
            return Collections.unmodifiableList(new ArrayList<>(PLAYED));
        }
    }

    private static final class SilentTTS implements ITTSControl {
        private final Handler main = new Handler(Looper.getMainLooper());
        private TTSPlayerListener listener;
        private boolean initialized;
        private boolean released;
        private int playing;

        @Override
        public void init() {
            initialized = true;
            main.post(() -> {
                if (listener != null && !released) listener.onInitFinish();
            });
        }

        @Override
        public void play(String text) {
            if (!initialized || released) return;
            synchronized (PLAYED) {
                PLAYED.add(text);
            }
            int id = ++playing;
            main.post(() -> {
                if (listener == null || released || id != playing) return;
                listener.onPlayBegin();
                listener.onPlayEnd();
                playing = 0;
            });
        }

        @Override
        public void stop() {
            if (playing != 0) {
                playing = 0;
                main.post(() -> {
                    if (listener != null && !released) listener.onCancel();
                });
            }
        }

        @Override
        public void release() {
            released = true;
            playing = 0;
        }

        @Override
        public void setVoiceSpeed(float speed) {
        }

        @Override
        public void setStreamType(int streamType) {
        }

        @Override
        public void setTTSListener(TTSPlayerListener listener) {
            this.listener = listener;
        }
    }
}
