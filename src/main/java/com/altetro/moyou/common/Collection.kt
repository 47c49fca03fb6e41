package com.altetro.moyou.common

/**
 * The first element of list that matches predicate, or null when none does or list is null.
 */
fun <T> findSingle(list: List<T>?, predicate: (T) -> Boolean): T? =
    list?.firstOrNull(predicate)
