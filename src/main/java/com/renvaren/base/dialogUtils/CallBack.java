/*
 * Listener for a dialog's confirm and cancel buttons.
 */
package com.renvaren.base.dialogUtils;

public interface CallBack {
    void confirmDialog();//确认按钮
    void cancelDialog();//取消按钮
}
