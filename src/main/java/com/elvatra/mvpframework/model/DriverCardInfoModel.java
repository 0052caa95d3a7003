/*
 * Serializable beans for driving-licence data: main is a list of maps, each from a key to a
 * ContentBean that holds that entry's text.
 */
package com.elvatra.mvpframework.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 驾驶证识别结果
 */
public class DriverCardInfoModel implements Serializable {

    /**
     * To read an entry, look its key up in one map of the list; a missing key gives null, so check
     * before calling getContent().
     */
    private List<Map<String, ContentBean>> main;

    public DriverCardInfoModel() {
    }

    public List<Map<String, ContentBean>> getMain() {
        return main;
    }

    public void setMain(List<Map<String, ContentBean>> main) {
        this.main = main;
    }

    /**
     * 识别出的单项内容
     */
    public static class ContentBean implements Serializable {

        private String content;

        public ContentBean() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
