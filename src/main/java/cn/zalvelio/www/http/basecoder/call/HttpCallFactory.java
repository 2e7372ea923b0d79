/*
 * Holds one lazily created OkHttpClient behind a singleton and turns a URL plus a payload into a
 * Call: a plain GET, a protobuf POST, a form POST or a multipart POST with files. Each method only
 * builds the Call; the caller runs it, synchronously or queued, on the shared client with its
 * connect, read and write limits.
 */
package cn.zalvelio.www.http.basecoder.call;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp calls of the coders, all on one shared client.
 */
public class HttpCallFactory {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * volatile together with the second null check inside the lock makes getInstance create the
     * instance only once even when threads race.
     */
    private static volatile HttpCallFactory instance;
    private final OkHttpClient client;

    private HttpCallFactory() {
        client = buildOkHttp();
    }

    public static HttpCallFactory getInstance() {
        if (instance == null) {
            synchronized (HttpCallFactory.class) {
                if (instance == null) {
                    instance = new HttpCallFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new client with these limits; only the one made in the constructor is
     * shared.
     */
    public OkHttpClient buildOkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public Call newCall(String url) {
        return get(url);
    }

    public Call get(String url) {
        return client.newCall(new Request.Builder().url(url).get().build());
    }

    public Call post(String url, byte[] data) {
        return client.newCall(new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, data)).build());
    }

    public Call postForm(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        // A null map throws here; an empty one sends an empty form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return client.newCall(new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * Multipart body: the protobuf message as part "data", then each file as a part "file".
     */
    public Call postFormFile(String url, byte[] data, List<File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", "data", RequestBody.create(PROTOBUF, data));
        // With null or empty files only the data part is sent.
        if (files != null) {
            for (File file : files) {
                body.addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file));
            }
        }
        return client.newCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
