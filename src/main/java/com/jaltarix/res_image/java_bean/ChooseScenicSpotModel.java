/*
 * Holds one selectable line with an id, logo, line name, a checked flag and a list of nested
 * AroundScenicBean entries, each carrying a name. The nested class implements Serializable so that
 * the list's elements can be serialized along with the outer object.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游线路
 */
public class ChooseScenicSpotModel implements Serializable {

    /**
     * Stored and returned by reference, so changes made to the returned list show in this object;
     * it is null until set.
     */
    private List<AroundScenicBean> aroundScenic;
    /**
     * Selection state kept inside the data object; it starts false and changes only through
     * setChecked.
     */
    private boolean checked;
    private String id;
    private String logo;
    private String travelLineName;

    public ChooseScenicSpotModel() {
    }

    public List<AroundScenicBean> getAroundScenic() {
        return aroundScenic;
    }

    public void setAroundScenic(List<AroundScenicBean> aroundScenic) {
        this.aroundScenic = aroundScenic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTravelLineName() {
        return travelLineName;
    }

    public void setTravelLineName(String travelLineName) {
        this.travelLineName = travelLineName;
    }

    /**
     * 线路中的景点
     */
    public static class AroundScenicBean implements Serializable {

        /**
         * Only field of the static nested holder, which can be created without an outer instance.
         */
        private String name;

        public AroundScenicBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
