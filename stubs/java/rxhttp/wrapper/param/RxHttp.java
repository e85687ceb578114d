/*
 * Stand-in for RxHttp (not served by Maven Central): a GET with query parameters whose body is
 * parsed with Gson, done with OkHttp on RxJava's IO scheduler.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each subscription makes one blocking GET on the IO scheduler; a non-2xx status fails with an
 * IOException, otherwise Gson parses the body.
 */
public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final HttpUrl.Builder url;

    private RxHttp(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        url.addQueryParameter(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        HttpUrl target = url.build();
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(target).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + target);
                }
                return new Gson().fromJson(response.body().charStream(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
