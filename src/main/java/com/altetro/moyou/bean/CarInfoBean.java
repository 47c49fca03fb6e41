/*
 * Holds one brand entry. Only sortLetters can be changed after parsing; the other fields are read
 * through getters only.
 */
package com.altetro.moyou.bean;

/**
 * A car brand of the brand database (dc-old-api, keys in capitals); sortLetters is filled locally
 * from the name's pinyin.
 */
public class CarInfoBean {

    private String Id;
    private String Name;
    private String ImageUrl;
    /**
     * The only field with a setter, used to group and sort entries by letter.
     */
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
