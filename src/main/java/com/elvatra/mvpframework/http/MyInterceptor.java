/*
 * Runs on every request of the shared client: it fails at once with HttpException code 999 when
 * the device reports no network, and otherwise sends the request with the stored authorization
 * header added. An authorization header in the response replaces the stored value, so the next
 * request carries the new token.
 */
package com.elvatra.mvpframework.http;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XNetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *描述：拦截器
 */
public class MyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if(!XNetworkUtil.isNetworkConnected(X.app())) {
            throw new HttpException(999, "No network connection");
        }

        String authorization = X.prefer().getString("authorization");

        Response proceed = chain.proceed(
                XNetworkUtil.isNetworkConnected(X.app()) ?
                        request.newBuilder().method(request.method(), request.body()).addHeader("authorization", authorization).build() :
                        request.newBuilder().method(request.method(), request.body()).addHeader("authorization", authorization).build());

        // An absent or empty header keeps the old stored value.
        String newAuthorization = proceed.header("authorization");
        if(!TextUtils.isEmpty(newAuthorization)) {
            X.prefer().setString("authorization", newAuthorization);
        }

        return proceed;
    }
}
