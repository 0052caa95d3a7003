/*
 * Turns WeChat SDK payment callbacks into an app event: each launch or redelivery passes the
 * intent to the shared API object from MyApp, which calls back onResp. A pay-type response becomes
 * a PayEntity marked as WeChat payment with a success or fail status and is posted on the default
 * EventBus as event 100123. Other response types post nothing, and the activity finishes after
 * each response.
 */
package com.jaltarix.networkcarcustomerandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.res_image.java_bean.PayEntity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApp.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay-command responses are translated; any other type falls through to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEntity payEntity = new PayEntity();
            payEntity.setPayType(PayEntity.PayType.Wx_PAY);
            // Only errCode 0 counts as success; every non-zero code, whether a cancel or an error,
            // becomes PAY_FAIL, so subscribers cannot tell those apart.
            if (resp.errCode == 0) {
                payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
            } else {
                payEntity.setStatus(PayEntity.Status.PAY_FAIL);
            }
            // The PayEntity rides as the event's data under id 100123, separate from the 100122
            // event that carries a code string.
            MyEventEntity myEventEntity = new MyEventEntity(100123);
            myEventEntity.setData(payEntity);
            EventBus.getDefault().post(myEventEntity);
        }
        finish();
    }
}
