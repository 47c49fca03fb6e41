/*
 * Empty class with no state; an instance signals only through its type.
 */
package com.altetro.moyou.bean;

public class VedioDelEvent {
}
