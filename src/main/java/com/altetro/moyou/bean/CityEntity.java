/*
 * Adapts a district entry to the indexed list: the list reads the label through getFieldIndexBy to
 * sort and group the entries, then hands back pinyin through setFieldPinyinIndexBy.
 */
package com.altetro.moyou.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A province or city of the district endpoint (select/1, select/2). A city's parentId is the
 * value of its province. The indexed list groups the entries by their label.
 */
public class CityEntity implements IndexableEntity {

    private String id;
    private String label;
    private String value;
    private String parentId;
    /**
     * Pinyin of the label, filled by the indexed list.
     */
    private transient String pinyin;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public String getFieldIndexBy() {
        return label;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Overwrites label, so once the list calls this, getLabel returns whatever string the list
        // wrote.
        this.label = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Stores the value in the transient field, which no getter here exposes.
        this.pinyin = pinyin;
    }
}
