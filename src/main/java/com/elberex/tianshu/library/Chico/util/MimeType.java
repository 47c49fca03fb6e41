package com.elberex.tianshu.library.Chico.util;

/**
 * What the Chico picker offers. Only images are used (SubmitActivity's road cover).
 */
public enum MimeType {
    IMAGE("image/*");

    private final String type;

    MimeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
