/*
 * Callback through which a two-button dialog reports which button was pressed.
 */
package com.jaltarix.res_image;

public interface DialogCallBack {
    /**
     * 取消
     */
    void cancel();

    /**
     * 确认
     */
    void confirm();
}
