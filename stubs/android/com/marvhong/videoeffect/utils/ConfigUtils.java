// Stand-in for the videoeffect module (com.marvhong.videoeffect), not on Maven Central: holds the
// chosen colour filter.
package com.marvhong.videoeffect.utils;

import com.marvhong.videoeffect.helper.MagicFilterType;

public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();
    private MagicFilterType mMagicFilterType = MagicFilterType.NONE;

    private ConfigUtils() {
    }

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public void setMagicFilterType(MagicFilterType type) {
        mMagicFilterType = type;
    }

    public MagicFilterType getMagicFilterType() {
        return mMagicFilterType;
    }
}
