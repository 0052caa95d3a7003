/*
 * Builds Retrofit service proxies over one shared OkHttpClient and runs their Observables through
 * a wrapping observer. createApi and createApiJava pick a base URL, genericClient lazily builds
 * the client with a disk cache, the cookie jar and the auth-header interceptor, and the request
 * overloads subscribe on the io scheduler, optionally show a dialog, and hand results to
 * MyObserver. MyObserver turns any CommonEntity whose code is not 200 into an HttpException on the
 * caller's onError and, when auth checking is on, logs the user out on a 401.
 */
package com.elvatra.mvpframework.http;

import android.app.Dialog;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.gson.JacksonConverterFactory;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XFileUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BaseApi {
    private static OkHttpClient mOkHttpClient;
    /**
     * Both base URLs are read once, when the class is first loaded, so a later change made through
     * XUriUtil does not reach services built here.
     */
    public final static String LOCAL_SERVER_URL = XUriUtil.getHostUrl();
    public final static String LOCAL_SERVER_URL_JAVA = XUriUtil.getBaseUrl();// 公共接口

    public static final int TIMEOUT_CONNECTION = 60;//请求connect超时时间
    public static final int TIMEOUT_READ = 60;//请求read超时时间
    /**
     * Compared against CommonEntity.getCode() in MyObserver, not against the HTTP status of the
     * response.
     */
    public static final int REQUEST_OK = 200;//请求成功
    public static final int REQUEST_NO_AUTH = 401;//无权限

    public static <T> T createApi(Class<T> apiClass) {
        return createApi(apiClass, LOCAL_SERVER_URL);
    }

    public static <T> T createApiJava(Class<T> apiClass) {
        return createApi(apiClass, LOCAL_SERVER_URL_JAVA);
    }

    /**
     * A new Retrofit is built on every call, but all of them share the single client from
     * genericClient, so cookies, cache and interceptors are common to every service.
     */
    public static <T> T createApi(Class<T> apiClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(genericClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(apiClass);
    }

    /**
     * Default overload: no dialog, results on the main thread, and auth checking on, so a 401 code
     * logs the user out.
     */
    public static <T> void request(Observable<T> observable, final Observer<T> callBack) {

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(callBack, null, true));
    }

    public static <T> void requestThird(Observable<T> observable, final Observer<T> callBack) {

        // There is no observeOn here, so the callbacks run on an io thread and must not touch
        // views directly.
        observable.subscribeOn(Schedulers.io())
                .subscribe(new MyObserver(callBack, null, true));
    }

    public static <T> void request(Observable<T> observable, final Observer<T> callBack, Dialog dialog) {
        // The dialog is shown before subscribing; a failure to show it is only printed, so the
        // request still goes out.
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(callBack, dialog, true));
    }

    public static <T> void request(Observable<T> observable, final Observer<T> callBack, Dialog dialog, boolean isCheckAuth) {
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(callBack, dialog, isCheckAuth));
    }

    public static <T> void request(Observable<T> observable, final Observer<T> callBack, boolean isCheckAuth) {

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver(callBack, null, isCheckAuth));
    }

    static class MyObserver<T> implements Observer<T> {
        Observer listener;
        Dialog dialog;
        private boolean isCheckAuth;

        public MyObserver(Observer listener, Dialog dialog, boolean isCheckAuth) {
            this.listener = listener;
            this.dialog = dialog;
            this.isCheckAuth = isCheckAuth;
        }

        @Override
        public void onError(Throwable e) {
            // Every transport or conversion error is reported to Bugly before being forwarded; the
            // dialog is dismissed here because onNext will not run.
            CrashReport.postCatchedException(e);
            if(dialog != null) {
                dialog.dismiss();
            }
            if(listener != null) {
                listener.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if(listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Forwarding the Disposable lets the caller cancel the request.
            if(listener != null) {
                listener.onSubscribe(d);
            }
        }

        @Override
        public void onNext(T value) {
            // The isShowing check avoids dismissing a dialog that was never shown, for example
            // when show() threw.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if(value instanceof CommonEntity){
                CommonEntity commonEntity = (CommonEntity)value;
                commonEntity.log();
                // On 401 with checking on, preferences are cleared and login starts; because 401
                // is not 200, the caller then also receives an HttpException(401, message) below.
                if(isCheckAuth && commonEntity.getCode() == BaseApi.REQUEST_NO_AUTH) {
                    X.prefer().clear();
                    X.user().logOutAndStartLogin();
                }
                // Example: a CommonEntity with code 500 reaches the listener only as
                // onError(HttpException(500, message)), and the return skips onNext. Values that
                // are not a CommonEntity pass straight through.
                if(commonEntity.getCode() != BaseApi.REQUEST_OK){
                    if(listener != null) {
                        listener.onError(new HttpException(commonEntity.getCode(), commonEntity.getMessage()));
                    }
                    return;
                }
            }

            if(listener != null) {
                listener.onNext(value);
            }
        }
    }

    private static OkHttpClient genericClient() {
        // The client is built once and reused, so the settings below apply to every service.
        if(mOkHttpClient != null) {
            return mOkHttpClient;
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor writes nothing; raising the level here logs every
        // request.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        int cacheSize = 100 * 1024 * 1024; // 100 MiB
        // Responses are cached in a subdirectory named cache under the app's cache directory.
        File cacheDirectory = new File(XFileUtil.getCacheDir(X.app()), "cache");
        Cache cache = new Cache(cacheDirectory, (long) cacheSize);

        // The socket factory is applied to a separate builder, so the client below keeps default certificate checks
        getSocketFactory(new OkHttpClient.Builder());
        // Interceptors run in the order added: logging first, then MyInterceptor, which checks
        // connectivity and attaches the stored authorization header.
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .addInterceptor(new MyInterceptor())
                .cache(cache)
                .cookieJar(MyCookieJar.getInstance())
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();

        return mOkHttpClient;
    }

    private static void getSocketFactory(OkHttpClient.Builder builder) {
        final TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }
        };

        try {
            // Initialise a TLS context with the all-trusting manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
