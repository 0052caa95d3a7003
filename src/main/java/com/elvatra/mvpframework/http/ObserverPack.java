package com.elvatra.mvpframework.http;

import com.elvatra.mvpframework.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose callbacks are all optional; callers override onNext and onError.
 */
public abstract class ObserverPack<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
