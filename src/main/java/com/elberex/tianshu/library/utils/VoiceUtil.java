package com.elberex.tianshu.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import com.elberex.tianshu.library.bean.SoundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton around one SoundPool. Sounds are loaded under string keys and requested by type, and
 * at most one request is pending at a time.
 */
public class VoiceUtil {

    /**
     * Type values are the keys of voiceMap, so each type has at most one pending request.
     */
    public static int TYPE_SPEED = 3; //Speeding information
    public static int TYPE_TIP = 2; //Normal sound information，Such as alarm/rain/Weather changes such as voice reminder
    public static int TYPE_ERROR = 4; //Permissions error, etc，The sound effect prompt

    private static LinkedHashMap<Integer, SoundBean> voiceMap = new LinkedHashMap<>();//broadcast queue，Priority: permissions wrong message >= exceeded message >= General message

    private static VoiceUtil mSound;
    //Sound ids of the loaded resources, by name
    private final Map<String, Integer> idCache = new HashMap<String, Integer>();
    //Stream ids of the played sounds, by name, used to stop them
    private final Map<String, Integer> sidCache = new HashMap<String, Integer>();
    private SoundPool mSoundPool;
    /**
     * Set on the first load completion of any sample, whatever its status. Play checks this flag,
     * not whether the requested key has loaded.
     */
    private boolean isLoadC = false;

    private long lastTime = 0;
    private SoundBean nextVoice = null;

    private class MyOnLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            isLoadC = true;
        }
    }

    /**
     * Get singleton
     */
    public static VoiceUtil getInstance() {

        // Only creation is synchronized; the other methods take no lock.
        synchronized (VoiceUtil.class) {
            if (mSound == null) {
                mSound = new VoiceUtil();
            }
        }

        return mSound;
    }

    @SuppressLint("NewApi")
    private VoiceUtil() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();

            // With a single stream, starting a sound stops whichever stream is playing. The older
            // constructor allows 60 streams.
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            mSoundPool = new SoundPool(60, AudioManager.STREAM_MUSIC, 8);
        }
        mSoundPool.setOnLoadCompleteListener(new MyOnLoadCompleteListener());
    }

    /**
     * Add to the play list
     *
     * @param key  key An index of the
     * @param path Sound effects, voice path
     */
    public void loadResource(String key, String path) {
        // A key that is already loaded is ignored; call unLoad first to replace it. Loading is
        // asynchronous, so playing right away can be dropped until onLoadComplete runs.
        if (checkSoundPool() && !idCache.containsKey(key)) {
            idCache.put(key, mSoundPool.load(path, 1));
        }
    }

    public void loadResource(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (checkSoundPool() && !idCache.containsKey(key)) {
                idCache.put(key, mSoundPool.load(entry.getValue(), 1));
            }
        }
    }

    /**
     * Add to the play list
     *
     * @param key  key An index of the
     * @param path Sound effects, voice file descriptor
     */
    public void loadResource(String key, AssetFileDescriptor path) {
        if (checkSoundPool() && !idCache.containsKey(key)) {
            // The offset and length let a sound be read from inside a larger file, such as an APK
            // asset.
            idCache.put(key, mSoundPool.load(path.getFileDescriptor(), path.getStartOffset(), path.getLength(), 1));
        }
    }

    /**
     * Add to the play list
     *
     * @param map key An index of the
     *            Sound effects, voice file descriptor
     */
    public void loadResource2(Map<String, AssetFileDescriptor> map) {
        for (Map.Entry<String, AssetFileDescriptor> entry : map.entrySet()) {
            String key = entry.getKey();
            if (checkSoundPool() && !idCache.containsKey(key)) {
                idCache.put(key, mSoundPool.load(entry.getValue().getFileDescriptor(), entry.getValue().getStartOffset(), entry.getValue().getLength(), 1));
            }
        }
    }

    /**
     * Add to the play list
     *
     * @param context To load the resources
     * @param map     key An index of the             Sound effects, voice resource id
     */
    public void loadResource(Context context, Map<String, Integer> map) {
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String key = entry.getKey();
            if (checkSoundPool() && !idCache.containsKey(key)) {
                System.out.println("load:" + key);
                idCache.put(key, mSoundPool.load(context, entry.getValue(), 1));
            }
        }
    }

    /**
     * Added to the playlist
     *
     * @param context To load the resources
     * @param key     key An index of the             Sound effects, voice resource id
     */
    public void loadResource(Context context, String key, int path) {
        if (checkSoundPool() && !idCache.containsKey(key)) {
            idCache.put(key, mSoundPool.load(context, path, 1));
        }
    }

    /**
     * Play from the list
     *
     * @param key  key An index of the
     * @param loop loop
     * @return Returns the current stream id
     */
    public int play(int type, String key, int loop) {
        return play(type, key, 1f, 1f, 1, loop, 1f);
    }

    /**
     * Stops the sound's current stream, then plays it again
     *
     * @param key  key
     * @param loop loop
     */
    public int playOverlay(int type, String key, int loop) {
        // Only the last stream id recorded for the key is stopped.
        stop(key);
        return play(type, key, 1f, 1f, 1, loop, 1f);
    }

    /**
     * Play from the list
     *
     * @param key  key An index of the
     * @param loop loop
     * @return Returns the current stream id
     */
    public int play(int type, String key, int loop, float rate) {
        return play(type, key, 1f, 1f, 1, loop, rate);
    }

    /**
     * Stops the sound's current stream, then plays it again
     *
     * @param key  key An index of the
     * @param loop loop
     * @param rate Sound frequency sampling rate，Value range [0.5, 2.0]
     */
    public int playOverlay(int type, String key, int loop, float rate) {
        stop(key);
        return play(type, key, 1f, 1f, 1, loop, rate);
    }

    /**
     * Play from the list
     *
     * @param key key An index.
     * @return Returns the current stream id
     */
    public int play(int type, String key, int priority, int loop, float rate) {
        return play(type, key, 1f, 1f, priority, loop, rate);
    }

    /**
     * Playing items in the playlist
     *
     * @param key        key
     * @param leftVolume The left channel volume
     * @param rightVolume Right channel volume
     * @param priority The priority of the
     * @param loop  Whether or not to loop，-1Loop on，0Don't loop，>0 loop
     * @param rate  Sound frequency sampling rate，Value range [0.5, 2.0]
     * @return the stream id, 0 if skipped, -1 if nothing was played
     */
    public int play(int type, String key, float leftVolume, float rightVolume, int priority, int loop, float rate) {

        // Error and speed requests discard any pending tip.
        if (type == TYPE_ERROR) {//permissions wrong information，Priority is higher, and clear the normal message
            voiceMap.remove(TYPE_TIP);
        }
        if (type == TYPE_SPEED) {//overrun information，Priority is higher, and clear the normal message
            voiceMap.remove(TYPE_TIP);
        }

        // While an error request is pending, every new request is rejected with 0 and not queued.
        if (getNextVoice() != null && getNextVoice().getType() == TYPE_ERROR) {//When there is a permissions wrong message to play，Priority is higher，Do not add，Don't get into play
            return 0;
        }
        // While a speed request is pending, a new tip is rejected with 0 and not queued.
        if (type == TYPE_TIP && voiceMap.containsKey(TYPE_SPEED)) {
            return 0;
        }
        // Drops the oldest entry, so after the put below the map holds only this request.
        if (voiceMap.size() >= 1) { //Maximum number of vocal buffer 1
            for (Map.Entry<Integer, SoundBean> entry : voiceMap.entrySet()) {
                voiceMap.remove(entry.getKey());
                break;
            }
        }
        // The key is stored where getContext() later reads it as the idCache key.
        voiceMap.put(type, new SoundBean(key, type, leftVolume, rightVolume, priority, loop, rate));

        // Returns -1 when throttled or when the sound has not loaded.
        return doPlay();
    }

    private int doPlay() {
        int ID = -1;
        if (voiceMap.size() > 0) {
            //Within 2 seconds of the last play, retry after 500 ms
            if ((System.currentTimeMillis() - lastTime) < 2000) {
                new Handler().postDelayed(() -> doPlay(), 500);
            } else {
                nextVoice = getNextVoice();
                if (nextVoice != null) {
                    // lastTime advances only when a sound actually plays.
                    if (checkSoundPool() && idCache.containsKey(nextVoice.getContext()) && isLoadC) {
                        ID = mSoundPool.play(idCache.get(nextVoice.getContext()),
                                nextVoice.getLeftVolume(), nextVoice.getRightVolume(),
                                nextVoice.getProperty(), nextVoice.getLoop(), nextVoice.getRate());

                        // Only the latest stream id per key is kept.
                        sidCache.put(nextVoice.getContext(), ID);
                        lastTime = System.currentTimeMillis();
                    }

                    // Removed even when nothing played, so a request for an unloaded key is
                    // dropped.
                    voiceMap.remove(nextVoice.getType());
                }
            }
        }

        return ID;
    }


    /**
     * Play lists
     *
     * @param keyList  List of key value
     * @param loop Is looped, -1Loop on, 0 no loop, >0Loop times
     * @return Returns the stream ids
     */
    public List<Integer> play(List<String> keyList, int loop) {
        return play(keyList, 1, 1, 1, loop, 1);
    }

    /**
     * Play lists
     *
     * @param keyList  List of key value
     * @param loop Is looped, -1Loop on, 0 no loop, >0Loop times
     * @param rate        Sound frequency sampling rate，Value range [0.5, 2.0]
     * @return Returns the stream ids
     */
    public List<Integer> play(List<String> keyList, int loop, int rate) {
        return play(keyList, 1, 1, 1, loop, rate);
    }

    /**
     * Play lists
     *
     * @param keyList  List of key value
     * @param leftVolume The left channel volume
     * @param rightVolume The volume of the right channel
     * @param priority The priority of the stream
     * @param loop  Is looped, -1Loop on, 0 no loop, >0Loop times
     * @param rate  Sound frequency sampling rate，Value range [0.5, 2.0]
     * @return Returns the stream ids
     */
    public List<Integer> play(List<String> keyList, int leftVolume, int rightVolume, int priority, int loop, int rate) {
        // Bypasses the queue, the throttle and the type priority rules. Volumes and rate are ints,
        // so 1 means full volume and normal speed.
        List<Integer> ret = new ArrayList<Integer>();

        if (checkSoundPool()) {
            for (String key : keyList) {
                if (idCache.containsKey(key) && isLoadC) {
                    int ID = mSoundPool.play(idCache.get(key), leftVolume, rightVolume, priority, loop, rate);
                    ret.add(ID);
                    //Remember the stream id of this sound
                    sidCache.put(key, ID);
                }
            }
        }

        return ret;
    }

    /**
     * stop
     *
     * @param ID soundPoolId
     */
    public void stop(int ID) {
        //stop the resources
        if (checkSoundPool()) {
            mSoundPool.stop(ID);
        }
    }

    public void stop(String key) {
        if (checkSoundPool()) {
            // Map keys are unique, so at most one stream is stopped.
            for (Map.Entry<String, Integer> entry : sidCache.entrySet()) {
                if (entry.getKey().equals(key)) {
                    mSoundPool.stop(entry.getValue());
                }
            }
        }
    }

    /**
     * stop
     */
    public void stopAll() {
        //stop the resources
        if (checkSoundPool()) {
            for (Map.Entry<String, Integer> entry : sidCache.entrySet()) {
                mSoundPool.stop(entry.getValue());
            }
        }
    }

    /**
     * suspended
     * @param ID soundPoolId
     */
    public void pause(int ID) {
        //Suspended resources
        if (checkSoundPool()) {
            mSoundPool.pause(ID);
        }
    }

    /**
     * List paused
     * @param IDs List of already playing resources soundPoolId
     */
    public void pause(List<Integer> IDs) {
        //Suspended resources
        if (checkSoundPool()) {
            for (int ID : IDs) {
                mSoundPool.pause(ID);
            }
        }
    }

    /**
     * Pauses all active streams
     */
    public void pauseAll() {
        // autoPause pauses every active stream of this pool. Unlike the other methods, it does not
        // check the pool first.
        mSoundPool.autoPause();
    }

    /**
     * Continue
     * @param ID soundPoolId
     */
    public void resume(int ID) {
        //Continue
        if (checkSoundPool()) {
            mSoundPool.resume(ID);
        }
    }

    /**
     * Continue
     *
     * @param IDs List of already playing resources soundPoolId
     */
    public void resume(List<Integer> IDs) {
        //Resume resources
        if (checkSoundPool()) {
            for (int ID : IDs) {
                mSoundPool.resume(ID);
            }
        }
    }

    /**
     * Continue，All paused resources
     */
    public void resumeAll() {
        //Resume resources
        if (checkSoundPool()) {
            mSoundPool.autoResume();
        }
    }

    /**
     * Specified unloaded
     * @param key Unloaded element index
     */
    public void unLoad(String key) {
        if (checkSoundPool() && idCache.containsKey(key)) {
            // The key's entry in sidCache is kept.
            mSoundPool.unload(idCache.get(key));
            idCache.remove(key);
        }
    }

    /**
     * Specified unloaded
     * @param keyList Unloaded element index
     */
    public void unLoad(List<String> keyList) {
        if (checkSoundPool()) {
            for (String key : keyList) {
                if (idCache.containsKey(key)) {
                    mSoundPool.unload(idCache.get(key));
                    idCache.remove(key);
                }
            }
        }
    }

    /**
     * The release of resources
     */
    public void release() {
        if (checkSoundPool()) {
            mSoundPool.release();
            idCache.clear();
        }
    }

    private boolean checkSoundPool() {
        return mSoundPool != null ? true : false;
    }

    /**
     * Returns the last entry in insertion order, or null when nothing is pending. Since play keeps
     * at most one entry, that is the only pending request.
     */
    private SoundBean getNextVoice() {
        SoundBean sound = null;
        for (Map.Entry<Integer, SoundBean> entry : voiceMap.entrySet()) {
            sound = voiceMap.get(entry.getKey());
        }
        return sound;
    }

}
