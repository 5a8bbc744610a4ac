/*
 * Wraps Retrofit's RxJava 2 call adapter factory. The inner factory, built with the io scheduler,
 * makes each call subscribe on io, and the wrapping adapter adds observeOn(main thread) to the
 * reactive value it returns. Return types the inner factory rejects get null, so Retrofit moves on
 * to its next registered factory.
 */
package com.drarerex.frame.provider.network.retrofitadapter;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapters whose calls run on the io scheduler and deliver on the main thread.
 */
public class RxOnSchedulerCallAdapterFactory extends CallAdapter.Factory {

    /**
     * createWithScheduler subscribes each adapted call on Schedulers.io(), so the request runs
     * there rather than on the subscribing thread.
     */
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        CallAdapter<?, ?> rxAdapter = rxFactory.get(returnType, annotations, retrofit);
        // Null means the return type is not one the Rx factory handles, and Retrofit then asks the
        // next factory.
        return rxAdapter == null ? null : new MainThreadCallAdapter<>(rxAdapter);
    }

    private static final class MainThreadCallAdapter<R> implements CallAdapter<R, Object> {

        private final CallAdapter<R, ?> rxAdapter;

        MainThreadCallAdapter(CallAdapter<R, ?> rxAdapter) {
            this.rxAdapter = rxAdapter;
        }

        @Override
        public Type responseType() {
            // Delegated so Retrofit converts the body to the same type the inner adapter expects.
            return rxAdapter.responseType();
        }

        @Override
        public Object adapt(@NonNull Call<R> call) {
            // The five Rx types share no supertype declaring observeOn, hence one branch each; a
            // value of any other type passes through unchanged.
            Object adapted = rxAdapter.adapt(call);
            if (adapted instanceof Observable) {
                return ((Observable<?>) adapted).observeOn(AndroidSchedulers.mainThread());
            } else if (adapted instanceof Single) {
                return ((Single<?>) adapted).observeOn(AndroidSchedulers.mainThread());
            } else if (adapted instanceof Completable) {
                return ((Completable) adapted).observeOn(AndroidSchedulers.mainThread());
            } else if (adapted instanceof Maybe) {
                return ((Maybe<?>) adapted).observeOn(AndroidSchedulers.mainThread());
            } else if (adapted instanceof Flowable) {
                return ((Flowable<?>) adapted).observeOn(AndroidSchedulers.mainThread());
            }
            return adapted;
        }
    }
}
