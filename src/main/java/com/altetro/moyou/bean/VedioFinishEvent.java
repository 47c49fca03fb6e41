/*
 * Carries a video path and a thumbnail path that are set together in the constructor, and either
 * one can be replaced later through its setter. There is no no-argument constructor, so both
 * values must be supplied when it is created.
 */
package com.altetro.moyou.bean;

import java.io.Serializable;

public class VedioFinishEvent implements Serializable {
    private String vedioPath ;
    private String vedioThumb ;

    public VedioFinishEvent(String vedioPath, String vedioThumb) {
        super();
        this.vedioPath = vedioPath;
        this.vedioThumb = vedioThumb;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }

    public String getVedioThumb() {
        return vedioThumb;
    }

    public void setVedioThumb(String vedioThumb) {
        this.vedioThumb = vedioThumb;
    }
}
