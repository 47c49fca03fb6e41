/*
 * Wraps the name lookup in the common ResBean envelope, with Data as the payload type.
 */
package com.elberex.tianshu.library.bean.res;

/**
 * Answer of /open-api/road/sync/exists: data is the cloud road of that name, or null when the
 * cloud has none.
 */
public class ExistNetBean extends ResBean<ExistNetBean.Data> {

    public static class Data {
        /**
         * Primitive, so it reads 0 if the answer omits it; check that data is not null before
         * using it.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
