/*
 * Serializable pair of title and content Strings with the same shape as FileDataModel, but a
 * separate type, so the two aren't interchangeable.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 分享标题和内容
 */
public class ShareTitleModel implements Serializable {

    private String content;
    private String title;

    public ShareTitleModel() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
