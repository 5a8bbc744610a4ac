/*
 * Builds a Retrofit setup from the builder's settings: a base URL, an Rx call adapter, a Gson
 * converter, and an OkHttp client with timeouts, a disk cache and one interceptor. The base URL is
 * the builder's own value, or a value read from a properties file when that is empty. Every call
 * goes through the interceptor in order: initRequest, the network, handleResponse, and then a Gson
 * parse of the body and checkBaseResponse, but only if initBaseResponseModelClass returns a class.
 * These protected methods are hooks a subclass overrides, and initServices receives the finished
 * Retrofit at the end of construction. The abstract Builder carries the context, the URL source
 * and the Gson instance into the constructor.
 */
package com.drarerex.frame.provider.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.error.exception.NoContentException;
import com.drarerex.frame.provider.network.error.exception.ResponseException;
import com.drarerex.frame.provider.network.retrofitadapter.RxOnSchedulerCallAdapterFactory;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.Preconditions;
import com.drarerex.frame.provider.utils.PropertyUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FrameNetworkManager<BaseResponseModel> {

    /**
     * Holds the runtime class's simple name, so log lines from a subclass carry the subclass's
     * name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected static final int CONNECT_TIMEOUT_SEC = 4;
    /**
     * Reads may wait up to 600 s (ten minutes) for data, while a connection must open within 4 s.
     */
    protected static final int READ_TIMEOUT_SEC = 600;
    protected static final int CACHE_SIZE_BYTES = 20 * 1024 * 1024; // 20 Mb

    protected FrameNetworkManager(Builder builder) {
        // A non-empty builder URL wins; otherwise the URL is looked up in the properties file
        // under the key, which default to url.properties and base_url.
        String baseUrl = !TextUtils.isEmpty(builder.baseUrl) ? builder.baseUrl
                : PropertyUtils.getValueForKey(builder.context, builder.fileName, builder.key);

        // The null check throws, naming the key and file, when neither the builder nor the
        // properties file supplied a URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Preconditions.checkNotNull(baseUrl,
                        "No value found for key %s in file %s", builder.key, builder.fileName))
                .addCallAdapterFactory(new RxOnSchedulerCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(builder.gson))
                .client(initOkHttpClient(builder.context, builder.gson))
                .build();

        // Runs last during construction, so fields a subclass assigns in its own initializers or
        // constructor body are not yet set inside its override.
        initServices(retrofit);
    }

    protected OkHttpClient initOkHttpClient(Context context, Gson gson) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.cache(new Cache(context.getCacheDir(), CACHE_SIZE_BYTES));
        // Validates each response body against the base response model, if one is set
        builder.addInterceptor(chain -> {
            // Throws NoConnectionException before any network I/O when the device reports no
            // connection.
            Request request = initRequest(chain.request());

            long t1 = System.nanoTime();
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();

            // A 204 reply throws NoContentException here, so the body check below never sees it.
            Response newResponse = handleResponse(response, gson);

            // A null class from the hook skips body parsing and returns the response as
            // handleResponse left it.
            Class<BaseResponseModel> baseResponseModelClass = initBaseResponseModelClass();
            if (baseResponseModelClass == null) {
                return newResponse;
            }

            long t1BaseResponseCheck = System.nanoTime();

            ResponseBody body = newResponse.body();
            if (body == null) {
                return newResponse;
            }

            // Reading the bytes consumes the one-shot body stream, so both branches below rebuild
            // the response with a fresh body; returning the old one would hand Retrofit a body
            // already read.
            byte[] bytes = body.bytes();
            String bodyStr = new String(bytes);

            if (TextUtilsFrame.isNotEmpty(bodyStr)) {
                BaseResponseModel baseResponse = gson.fromJson(bodyStr, baseResponseModelClass);
                String urlStr = newResponse.request().url().toString();

                // A subclass signals an error payload by throwing ResponseException here, which
                // aborts the call before Retrofit's converter runs.
                checkBaseResponse(baseResponse, urlStr);
                newResponse = newResponse.newBuilder()
                        .body(ResponseBody.create(body.contentType(), bodyStr))
                        .build();

                long t2BaseResponse = System.nanoTime();
                Logger.d(TAG, String.format(
                        Locale.US,
                        "Error check for %s in %.1fms%n",
                        urlStr,
                        (t2BaseResponse - t1BaseResponseCheck) / 1e6d));
            } else {
                // An empty decoded body is not parsed; the response is rebuilt from the raw bytes.
                newResponse = newResponse.newBuilder()
                        .body(ResponseBody.create(body.contentType(), bytes))
                        .build();
            }

            return newResponse;
        });
        return builder.build();
    }

    /**
     * By default this only checks connectivity and passes the request on unchanged; the error
     * message comes from the error_no_connection string resource.
     */
    protected Request initRequest(Request request) throws NoConnectionException {
        if (!NetworkUtil.isOnline()) {
            throw new NoConnectionException(ResourceHelper.getStringById(R.string.error_no_connection));
        }
        return request;
    }

    protected void initServices(Retrofit retrofit) {
    }

    /**
     * The default rule rejects only a null parse result, reporting code -1.
     */
    protected void checkBaseResponse(BaseResponseModel baseResponse, String urlStr)
            throws ResponseException {
        if (baseResponse == null) {
            throw new ResponseException(-1, "baseResponse is null");
        }
    }

    /**
     * Only status 204 is handled specially; every other code, error codes included, is returned
     * unchanged.
     */
    protected Response handleResponse(Response response, Gson gson) throws IOException {
        Logger.d(TAG, "handleResponse() called with: response = [" + response + "], gson = [" + gson + "]");
        int code = response.code();
        if (code == 204) {
            throw new NoContentException(code, response.message());
        }
        return response;
    }

    /**
     * Returning null, as here, turns off the body check in the interceptor; a subclass returns its
     * model class to enable it.
     */
    protected Class<BaseResponseModel> initBaseResponseModelClass() {
        return null;
    }

    /**
     * Self-typed, so each setter returns the concrete builder type through an unchecked cast; the
     * subclass's build creates the concrete manager.
     */
    public abstract static class Builder<NetworkManagerType extends FrameNetworkManager, BuilderType extends Builder> {

        private static final String DEFAULT_PROPERTIES_FILE_NAME = "url.properties";
        private static final String DEFAULT_PROPERTIES_KEY = "base_url";

        private String fileName = DEFAULT_PROPERTIES_FILE_NAME;
        private String key = DEFAULT_PROPERTIES_KEY;

        /**
         * The default Gson is lenient and serves both the converter and the interceptor's body
         * check.
         */
        private Gson gson = new GsonBuilder().setLenient().create();
        private String baseUrl = "";
        private Context context;

        /**
         * The context is required because it feeds the properties lookup and the cache directory.
         */
        public Builder(Context context) {
            Preconditions.checkNotNull(context);
            this.context = context;
        }

        public abstract NetworkManagerType build();

        public BuilderType from(String fileName) {
            this.fileName = fileName;
            Preconditions.checkNotNull(fileName);
            return (BuilderType) this;
        }

        public BuilderType key(String key) {
            this.key = key;
            Preconditions.checkNotNull(key);
            return (BuilderType) this;
        }

        /**
         * A non-empty value here bypasses the properties file; an empty string restores the
         * lookup.
         */
        public BuilderType baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            Preconditions.checkNotNull(baseUrl);
            return (BuilderType) this;
        }

        public BuilderType gson(Gson gson) {
            this.gson = Preconditions.checkNotNull(gson);
            return (BuilderType) this;
        }
    }
}
