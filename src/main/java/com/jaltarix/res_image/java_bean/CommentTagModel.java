/*
 * Pairs an id with a single labels string, both passed through unchanged.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 评价标签
 */
public class CommentTagModel implements Serializable {

    private String id;
    /**
     * One String, not a list, so any splitting into separate labels happens in callers.
     */
    private String labels;

    public CommentTagModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
