package com.jaltarix.networkcarcustomerandroid.model;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * BaseResp subclass carrying a code string; checkArgs always returns false.
 */
public class WxBaseRespModel extends BaseResp {

    public String code;

    @Override
    public int getType() {
        return getType();
    }


    @Override
    public boolean checkArgs() {
        return false;
    }
}
