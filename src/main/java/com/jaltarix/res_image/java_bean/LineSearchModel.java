/*
 * Serializable search result holding an id, a line text and its start and end addresses, all as
 * Strings set through setters.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 线路搜索结果
 */
public class LineSearchModel implements Serializable {

    private String endAddress;
    /**
     * id is a String here, while RouterSelectModel keeps its id as an int, so ids from the two
     * beans can't be compared directly.
     */
    private String id;
    private String line;
    private String startAddress;

    public LineSearchModel() {
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
}
