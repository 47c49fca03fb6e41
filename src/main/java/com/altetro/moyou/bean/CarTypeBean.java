/*
 * Immutable label and code pair. It is Serializable so a choice can be passed in an Intent extra.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

/**
 * One choice of the annual-check calculator (car type or accident type): its label and its code.
 */
public class CarTypeBean implements Serializable {

    private String typeName;
    /**
     * The value to pass on when this choice is picked; typeName is for display.
     */
    private int typeCode;

    public CarTypeBean(String typeName, int typeCode) {
        this.typeName = typeName;
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
