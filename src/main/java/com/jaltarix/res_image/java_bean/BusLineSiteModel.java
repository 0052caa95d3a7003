/*
 * Describes one site on a line: start and end markers, a coordinate pair, a site id and name, and
 * times and type text. Each field has a pass-through getter and setter.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 班车线路站点
 */
public class BusLineSiteModel implements Serializable {

    /**
     * isEnd and isStart are ints rather than booleans. The class does not stop one site from
     * having both set, or neither, so any such rule must be kept by callers.
     */
    private int isEnd;
    private int isStart;
    /**
     * Plain doubles with no range check; an unset pair reads 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    private String siteId;
    private String siteName;
    /**
     * Free text with no format enforced here, so parsing it into times is up to the caller.
     */
    private String times;
    private String type;

    public BusLineSiteModel() {
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsStart() {
        return isStart;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
