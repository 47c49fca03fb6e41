/*
 * Callback receiving a success flag and a list of results.
 */
package com.altetro.moyou.listener;

import java.util.List;

public interface ResultListListener {
    void onResult(boolean isSuccess, List<?> infos);
}
