/*
 * Immutable pair of a circle id and a circle name, fixed in the constructor and exposed only
 * through getters.
 */
package com.altetro.moyou.bean;

public class CircleSelectEvent {
    private String id;
    private String circleName;

    public CircleSelectEvent(String id,String circleName) {
        this.id = id;
        this.circleName = circleName;
    }

    public String getId() {
        return id;
    }

    public String getCircleName() {
        return circleName;
    }
}
