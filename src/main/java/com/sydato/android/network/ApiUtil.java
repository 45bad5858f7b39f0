package com.sydato.android.network;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.sydato.android.R;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Where the app finds its API, and the APIs of the Retrofit 2.0 beta library built on it.
 */
public class ApiUtil {
    /**
     * Set by tests to point the app at the API stand-in; while null the api_base_url resource is
     * used.
     */
    public static String sBaseUrl;

    public static String getBaseUrl(Context context) {
        return sBaseUrl != null ? sBaseUrl : context.getString(R.string.api_base_url);
    }

    /**
     * Calls of the returned API answer on the main thread. An HTTP 401 fails the call with an
     * IOException "401 Unauthorized" instead of reaching onResponse.
     */
    public static <T> T newRetrofit2Api(Context context, Class<T> api) {
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (response.code() == 401) {
                    response.body().close();
                    throw new IOException("401 Unauthorized");
                }
                return response;
            }
        });
        return new Retrofit.Builder().baseUrl(getBaseUrl(context)).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(api);
    }
}
