/*
 * Immutable event carrying only the id of the affected circle.
 */
package com.altetro.moyou.bean;

/**
 * Posted when a circle was deleted or dissolved.
 */
public class CircleDeletedEvent {

    private String circleId;

    public CircleDeletedEvent(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleId() {
        return circleId;
    }
}
