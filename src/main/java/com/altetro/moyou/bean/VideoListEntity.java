/*
 * A page of posts: a count and a list of DataBean, each holding an id and its ItemsBean entries of
 * itemType and itemContent. There are only getters, so nothing here sets the fields; unset lists
 * stay null and count stays 0.
 */
package com.altetro.moyou.bean;

import java.util.List;

/**
 * A page of a user's video posts.
 */
public class VideoListEntity {

    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private List<ItemsBean> items;

        public String getId() {
            return id;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private int itemType;
            private String itemContent;

            public int getItemType() {
                return itemType;
            }

            public String getItemContent() {
                return itemContent;
            }
        }
    }
}
