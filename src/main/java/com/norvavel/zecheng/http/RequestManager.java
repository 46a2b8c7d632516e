/*
 * Sends HTTP calls through one shared OkHttp client and turns their answers into ReqCallBack
 * calls. requestAsyn and upLoadFile put the base url, read once from resources, in front of the
 * action path, while requestAsynUrl takes a full url. All three build a Request and hand it to
 * call, which enqueues it and posts the outcome to the main looper. Every parameter value is sent
 * as its String.valueOf text.
 */
package com.norvavel.zecheng.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvavel.zecheng.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the backend, whose address is the server_url string. Answers reach the callback on
 * the main thread: the raw body on success, a message on failure.
 */
public class RequestManager {

    /**
     * Lazily created singleton; getInstance is synchronized so two threads cannot each create one.
     */
    private static RequestManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final String baseUrl;

    private RequestManager(Context context) {
        baseUrl = context.getString(R.string.server_url);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            // Only the base url is taken from the context, and once the instance exists, contexts
            // passed in later calls are ignored.
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public <T> void requestAsyn(String actionUrl, int requestType, HashMap<String, Object> paramsMap, ReqCallBack<T> callBack) {
        // Plain concatenation: no slash is added or removed between baseUrl and actionUrl.
        requestAsynUrl(baseUrl + actionUrl, requestType, paramsMap, callBack);
    }

    /**
     * A request to the full url: requestType 0 is a GET with the parameters in its query, 1 a POST form.
     */
    public <T> void requestAsynUrl(String url, int requestType, HashMap<String, Object> paramsMap, ReqCallBack<T> callBack) {
        // Any requestType other than 0 falls through to the POST form branch, so 1 and 2 behave
        // alike.
        if (requestType == 0) {
            // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, on the
            // caller's thread and before anything is sent.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                // addQueryParameter encodes the text, and a null value goes out as the text
                // "null".
                query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            call(new Request.Builder().url(query.build()).build(), callBack);
            return;
        }
        // An empty map still gives a POST, with an empty form body.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        call(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    /**
     * A multipart POST: File values go as file parts, the others as form fields.
     */
    public <T> void upLoadFile(String actionUrl, HashMap<String, Object> paramsMap, ReqCallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            Object value = entry.getValue();
            // A File is streamed as an octet-stream part named after the file itself; every other
            // value, null included, becomes a text field.
            if (value instanceof File) {
                File file = (File) value;
                body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                body.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        call(new Request.Builder().url(baseUrl + actionUrl).post(body.build()).build(), callBack);
    }

    private <T> void call(Request request, final ReqCallBack<T> callBack) {
        // Built on the main looper so both callback methods run on the UI thread, whichever thread
        // OkHttp answers on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // enqueue runs the call on OkHttp's own threads, so this method returns at once.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure reaches the callback as the exception's toString,
                        // class name included.
                        callBack.onReqFailed(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here on the background thread, because string() reads the whole body and
                // then closes it, and the body must be read before leaving onResponse.
                final boolean ok = response.isSuccessful();
                // A non-2xx answer has its body read too, and that text becomes the failure
                // message.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (ok) {
                            // T only ever receives the body String, so callbacks must be declared
                            // for String or Object.
                            callBack.onReqSuccess((T) body);
                        } else {
                            callBack.onReqFailed(body);
                        }
                    }
                });
            }
        });
    }
}
