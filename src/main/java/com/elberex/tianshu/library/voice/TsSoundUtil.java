/*
 * Speaks short text phrases through an offline TTS engine shared as a singleton, with at most one
 * phrase pending in the static voiceMap, keyed by its type. play() evicts whatever is pending,
 * stores the new phrase and calls doPlay(), which speaks it and removes it once STATE_OK is true,
 * or else retries every second. The engine's listener callbacks, implemented in this class, set
 * STATE_OK to false when speech begins and back to true on end, cancel or init finish.
 */
package com.elberex.tianshu.library.voice;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import cn.yunzhisheng.tts.offline.TTSPlayerListener;
import cn.yunzhisheng.tts.offline.basic.ITTSControl;
import cn.yunzhisheng.tts.offline.basic.TTSFactory;
import cn.yunzhisheng.tts.offline.common.USCError;

import com.elberex.tianshu.library.bean.SoundBean;
import com.elberex.tianshu.library.utils.LogUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TsSoundUtil implements TTSPlayerListener {

    /**
     * This is the shared busy flag: it is false from onPlayBegin until onPlayEnd or onCancel, and
     * doPlay waits while it is false.
     */
    public static boolean STATE_OK = true;

    public static final String appKey = "YOUR_APP_KEY";

    /**
     * The type codes are also the voiceMap keys, and only TYPE_ERROR changes how play() proceeds.
     */
    public static int TYPE_ERROR = 4;

    public static int TYPE_SPEED = 3;

    public static int TYPE_TIP = 2;

    private Context context;

    private static TsSoundUtil soundUtil;

    /*** 缓存的文字 */
    private static LinkedHashMap<Integer, SoundBean> voiceMap = new LinkedHashMap<>();

    private ITTSControl mTTSPlayer;

    /**
     * The no-arg Handler binds to the constructing thread's Looper, so the first getInstance call
     * must run on a Looper thread, and retries run there.
     */
    Handler mHandler = null;

    private SoundBean nextVoice = null;

    public TsSoundUtil(Context context) {
        this.context = context;
        mHandler = new Handler();
        init();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static TsSoundUtil getInstance(Context context) {
        if (soundUtil == null) {
            synchronized (TsSoundUtil.class) {
                if (soundUtil == null) {
                    soundUtil = new TsSoundUtil(context);
                }
            }
        }

        return soundUtil;
    }

    private void init() {
        this.mTTSPlayer = TTSFactory.createTTSControl(context, appKey);
        this.mTTSPlayer.setTTSListener(this);
        this.mTTSPlayer.setStreamType(AudioManager.STREAM_MUSIC);
        this.mTTSPlayer.setVoiceSpeed(2.5f);
        this.mTTSPlayer.init();
    }

    public static void clearVoices() {
        voiceMap.clear();
        voiceMap = new LinkedHashMap<>();
    }

    public void stop() {
        mTTSPlayer.stop();
    }

    public void play(String content, int type) {
        //清除所有语音
        if (type == TYPE_ERROR) {
            voiceMap.remove(TYPE_SPEED);//超速
            voiceMap.remove(TYPE_TIP);//tip
            LogUtils.e("type == TYPE_ERROR");
        }

        // A pending error phrase is never displaced: every later call, including another error,
        // returns here until the phrase is spoken or clearVoices runs.
        if (getNextVoice() != null && getNextVoice().getType() == TYPE_ERROR) {
            return;
        }

        // The oldest entry is evicted so that at most one phrase waits; for example, a pending tip
        // is dropped when a speed phrase arrives.
        if (voiceMap.size() >= 1) {
            Iterator<Map.Entry<Integer, SoundBean>> iterator = voiceMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<Integer, SoundBean> next = iterator.next();
                Integer key = next.getKey();
                voiceMap.remove(key);
            }
        }

        voiceMap.put(type, new SoundBean(content, type, 0, 0, 0, 0, 0));

        doPlay();
    }

    public void doPlay() {
        if (voiceMap.size() > 0) {
            if (!STATE_OK) {//语音没播放完等1秒继续
                // Each call that finds the engine busy posts its own retry, so several plays
                // during one utterance leave several retries queued.
                mHandler.postDelayed(() -> doPlay(), 1000);
            } else {
                nextVoice = getNextVoice();
                if (nextVoice != null) {
                    if (nextVoice.getType() == TYPE_ERROR) {
                        LogUtils.e("type == TYPE_ERROR4");
                    }
                    mTTSPlayer.play(nextVoice.getContext());
                    // The entry is removed right after it goes to the engine, so a later retry
                    // does not speak it again.
                    voiceMap.remove(nextVoice.getType());
                }
            }
        }
    }

    /**
     * Walks every entry and returns the last one in insertion order, or null when the map is
     * empty; with a single entry, that entry is the pending phrase.
     */
    private SoundBean getNextVoice() {
        SoundBean value = null;
        Iterator<Map.Entry<Integer, SoundBean>> iterator = voiceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SoundBean> next = iterator.next();
            value = voiceMap.get(next.getKey());
        }
        return value;
    }

    public void release() {
        if (mHandler != null) {
            // A null token removes every pending retry.
            mHandler.removeCallbacksAndMessages(null);
        }
        mTTSPlayer.release();
    }

    @Override
    public void onPlayBegin() {
        STATE_OK = false;
    }

    @Override
    public void onError(USCError arg0) {

    }

    @Override
    public void onPlayEnd() {
        STATE_OK = true;
    }

    @Override
    public void onInitFinish() {
        STATE_OK = true;
    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onCancel() {
        STATE_OK = true;
    }

}
