/*
 * Carries one message. Its type is fixed at construction; data, msg, requestCode and dataList are
 * optional extras set afterwards, and they stay null or 0 until set.
 */
package com.elvatra.mvpframework.event;

import java.util.Arrays;
import java.util.List;

/**
 * The EventBus message between screens: a type code plus data.
 */
public class MyEventEntity {
    private int type;
    private Object data;
    private String msg;
    private int requestCode;
    private List<String> dataList;

    public MyEventEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(String... dataList) {
        // Arrays.asList wraps the given array in a fixed-size list, so add or remove on the result
        // throws; calling with no arguments gives an empty list.
        this.dataList = Arrays.asList(dataList);
    }
}
