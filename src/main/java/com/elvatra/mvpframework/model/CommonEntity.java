package com.elvatra.mvpframework.model;

import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XJsonUtils;

/**
 * The backend's reply: a code (200 = success, {@link BaseApi#REQUEST_OK}), a message and the data.
 */
public class CommonEntity<T> {
    private int code;
    private String message;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == BaseApi.REQUEST_OK;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The server's message; falls back to {@code msg} where the server sends that key instead.
     */
    public String getMessage() {
        return message != null ? message : msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg != null ? msg : message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void log() {
        try {
            LogUtil.d(XJsonUtils.getObjectMapper().writeValueAsString(this));
        } catch (Exception e) {
            LogUtil.e("CommonEntity", e);
        }
    }
}
