/*
 * Carries no fields or methods, so an instance conveys meaning only through its type.
 */
package com.altetro.moyou.bean;

public class RefreshFocusEvent {
}
