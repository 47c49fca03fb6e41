/*
 * Carries no values or behaviour beyond its two constants.
 */
package com.elberex.tianshu.library.Chico.util;

/**
 * How many items the Chico picker returns: one (MODE_SINGLE) or several (MODE_MULTI).
 */
public enum SelectMode {
    MODE_SINGLE,
    MODE_MULTI
}
