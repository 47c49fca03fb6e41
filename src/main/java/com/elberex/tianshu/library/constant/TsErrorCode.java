/*
 * Defines integer result codes: 0 means success, and the values 1 to 5 each mark a different
 * failure.
 */
package com.elberex.tianshu.library.constant;

/**
 * @ClassName: TsErrorCode
 */

public class TsErrorCode {
    public static int USER_ID_EMPTY = 1;
    public static int USER_INFO_EMPTY = 2;
    public static int CALLBACK_EMPTY = 3;
    public static int INIT_ERROR = 4;
    public static int SUCCESS = 0;
    /**
     * 采集距离未达到最小距离
     */
    public static int FINISH_ERROR_MIN_DISTANCE = 5;
}
