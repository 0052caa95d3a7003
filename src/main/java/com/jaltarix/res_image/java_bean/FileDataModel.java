/*
 * Plain serializable holder for a title and its content text; each is set on its own through a
 * setter and stays null until then.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 文案内容（标题和正文）
 */
public class FileDataModel implements Serializable {

    private String content;
    private String title;

    public FileDataModel() {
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
