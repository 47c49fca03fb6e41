/*
 * Serializable holder for one grouping of car entries: a head name, an id, an image URL and a list
 * of ChildCarBean items, all exposed through plain getters and setters.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;
import java.util.List;

public class CarBrandSecChild implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across builds, as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String HeadName;
    private String Id;
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public List<ChildCarBean> getChildCarList() {
        return childCarList;
    }

    public void setChildCarList(List<ChildCarBean> childCarList) {
        this.childCarList = childCarList;
    }

    private List<ChildCarBean> childCarList;

    public String getHeadName() {
        return HeadName;
    }

    public void setHeadName(String headName) {
        HeadName = headName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
