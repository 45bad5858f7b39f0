package com.sydato.android.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sydato.android.GuidebookApplication;
import com.sydato.android.R;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls a method of an API interface by its name and hands the answer to a RestCallback on the
 * main thread.
 */
public class RestClient {

    /**
     * Answers of one request: a 2xx, an HTTP error, or no answer at all.
     */
    public interface RestCallback {
        void onSuccess(Response<Object> response);

        void onFailure(Response<Object> response);

        void onFailure(Throwable throwable);
    }

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    private RestCallback mCallback;

    /**
     * The body's type comes from the API method's declared Call, so type is only the callers'
     * note of it.
     */
    public RestClient(Class<?> type) {
    }

    public RestClient(Class<?> type, RestCallback callback) {
        mCallback = callback;
    }

    public RestClient(RestCallback callback) {
        mCallback = callback;
    }

    public void setCallback(RestCallback callback) {
        mCallback = callback;
    }

    /**
     * Calls the method of apiClass with that name and as many parameters as args, on the API's
     * base URL.
     */
    @SuppressWarnings("unchecked")
    public void requestAsync(Class<?> apiClass, String methodName, Object... args) {
        Object api = new Retrofit.Builder().baseUrl(ApiUtil.getBaseUrl(GuidebookApplication.getContext()))
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(MAIN_THREAD)
                .build().create(apiClass);
        for (Method method : apiClass.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                Call<Object> call;
                try {
                    call = (Call<Object>) method.invoke(api, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(methodName, e);
                }
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (response.isSuccessful()) {
                            mCallback.onSuccess(response);
                        } else {
                            mCallback.onFailure(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        mCallback.onFailure(t);
                    }
                });
                return;
            }
        }
        throw new IllegalArgumentException(methodName);
    }

    public void onApiCallFailure(Context context, String message) {
        Log.w("RestClient", "API call failed: " + message);
        ToastUtil.showToastBottom(context, R.string.ERROR_CHECK_CONNECTION);
    }
}
