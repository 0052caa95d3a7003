package com.renvaren.base.popup.select;

import com.renvaren.base.entity.BaseItemData;

/**
 * Receives the item chosen in a {@link BaseUiSelectOnePopup1}.
 */
public abstract class SelectOnePopupCallBack {
    public abstract void CallBack(BaseItemData baseItemData);
}
