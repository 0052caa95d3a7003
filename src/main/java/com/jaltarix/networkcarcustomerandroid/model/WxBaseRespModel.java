/*
 * Extends the WeChat SDK response base with a public code field; getType reports an unknown
 * command and checkArgs always returns false.
 */
package com.jaltarix.networkcarcustomerandroid.model;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxBaseRespModel extends BaseResp {

    public String code;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_UNKNOWN;
    }


    @Override
    public boolean checkArgs() {
        return false;
    }
}
