package com.altetro.moyou.common

/**
 * Same as findSingle in Collection.kt, reached from Java as AKt.findSingle. The Kotlin name differs
 * so the two top-level functions of this package do not clash.
 */
@JvmName("findSingle")
fun <T> findSingleOf(list: List<T>?, predicate: (T) -> Boolean): T? =
    list?.firstOrNull(predicate)
