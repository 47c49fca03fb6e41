/*
 * Declares no fields or methods, so an instance carries information only through its type.
 */
package com.altetro.moyou.bean;

public class RefreshStoreEvnet {
}
