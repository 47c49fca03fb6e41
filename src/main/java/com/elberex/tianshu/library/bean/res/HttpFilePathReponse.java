/*
 * Mirrors a file-upload response: a status code, message and time, with the stored file's name,
 * path, size and URL in data.
 */
package com.elberex.tianshu.library.bean.res;

public class HttpFilePathReponse {
    public int code;
    public OssUploadData data;
    public String msg;
    public long time;

    public class OssUploadData {
        public String name;
        public String originalName;
        public String path;
        public int size;
        public boolean state;
        public String type;
        public String url;
    }
}
