/*
 * Receives WeChat SDK callbacks: on creation or redelivery, the intent goes to the shared API
 * object from MyApp, which parses it and calls back onReq or onResp here. A successful response
 * has its "code" field posted on the default EventBus as event 100122; other responses post
 * nothing. Requests are ignored, and the activity finishes after each response.
 */
package com.jaltarix.networkcarcustomerandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XJsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jaltarix.networkcarcustomerandroid.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent calls in step with this redelivery instead
        // of the intent that first started the activity.
        setIntent(intent);
        MyApp.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other code skips straight to finish without posting an event.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            try {
                LogUtil.i("wx---------->> "+resp.errCode);
                // Jackson serializes the response and org.json reparses it so "code" can be read
                // by name; optString gives an empty string if it is absent. If either step throws,
                // the trace is printed and nothing is posted.
                JSONObject jsonObject = new JSONObject( XJsonUtils.getObjectMapper().writeValueAsString(resp));
                // Subscribers pick this event out by id 100122; the code string travels as its
                // message.
                MyEventEntity myEventEntity = new MyEventEntity(100122);
                myEventEntity.setMsg(jsonObject.optString("code"));
                EventBus.getDefault().post(myEventEntity);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
