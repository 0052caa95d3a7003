/*
 * Pairs an id with a name, and through getTarget hands only the name to the pinyin index base
 * class, so that indexing works from the name.
 */
package com.jaltarix.res_image.java_bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 机场高铁站点
 */
public class AirportRailSiteEntity extends BaseIndexPinyinBean implements Serializable {

    private String id;
    private String name;

    public AirportRailSiteEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null until setName has run, and a later setName changes what this reports.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
