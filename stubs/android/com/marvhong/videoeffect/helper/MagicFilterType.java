// Stand-in for the videoeffect module (com.marvhong.videoeffect), not on Maven Central: the colour
// filters (only NONE is used).
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE
}
