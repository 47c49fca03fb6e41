/*
 * Carries the editor's result as a type and a new name, fixed at construction; receivers branch on
 * type 1 against any other value.
 */
package com.altetro.moyou.bean;

/**
 * Result of the group name editor: type 1 is the own nickname, any other type the group name.
 */
public class NameChangeEvent {

    private int type;
    private String name;

    public NameChangeEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
