/*
 * Carries a picture as raw bytes plus a separate size value, both given at construction. The array
 * is kept and returned by reference, not copied.
 */
package com.altetro.moyou.bean;

/**
 * A picture to share into a new post, posted sticky to PublishPictureActivity.
 */
public class ShareDataBean {

    private int size;
    private byte[] bytes;

    public ShareDataBean(int size, byte[] bytes) {
        this.size = size;
        this.bytes = bytes;
    }

    public int getSize() {
        return size;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
