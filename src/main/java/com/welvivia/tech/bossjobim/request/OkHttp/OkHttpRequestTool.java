/*
 * Sends HTTP requests through one shared OkHttpClient, whose interceptor attaches the stored
 * cookie when one is set. The blocking methods build a GET with query parameters, a JSON POST, a
 * form POST or a multipart upload, add the caller's headers, execute the request and return the
 * body text. All of them except the upload throw an IOException carrying the body on a non-2xx
 * status. The callback overloads pack the url, params and headers into a list and hand it to the
 * shared task client, whose task calls the blocking version in run and relays the result to the
 * OkHttpAsyncCallback.
 */
package com.welvivia.tech.bossjobim.request.OkHttp;

import androidx.annotation.NonNull;

import com.welvivia.tech.bossjobim.data.DataManager;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTask;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTaskClient;
import com.welvivia.tech.bossjobim.tools.StringTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpRequestTool {
    /**
     * This single client is shared by every async overload, and cancelAllTask acts on this one
     * instance.
     */
    private static final LXAsyncTaskClient taskClient = new LXAsyncTaskClient(20);
    private static final Interceptor defaultHeaderInterceptor = new Interceptor() {
        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The cookie is read for each request, so a new value in DataManager applies to the
            // next call without rebuilding the client. An empty cookie leaves the request
            // unchanged.
            if (StringTool.isEmpty(DataManager.getInstance().getCookie())) {
                return chain.proceed(request);
            }
            // header() replaces any Cookie header the caller already added, rather than sending a
            // second one.
            return chain.proceed(request.newBuilder().header("Cookie", DataManager.getInstance().getCookie()).build());
        }
    };
    /**
     * Because this is an application interceptor, it sees the request exactly as built below,
     * including the caller-supplied headers.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(defaultHeaderInterceptor).build();

    public static String requestGet(String str, HashMap<String, String> hashMap) throws IOException {
        // An empty header map makes the full overload's header loop run zero times.
        return requestGet(str, hashMap, (HashMap<String, String>) new HashMap());
    }

    public static String requestPostJson(String str, Map map) throws IOException {
        return requestPostJson(str, map, (HashMap<String, String>) new HashMap());
    }

    public static String requestPostParam(String str, HashMap<String, Objects> hashMap) throws IOException {
        return requestPostParam(str, (HashMap) hashMap, (HashMap<String, String>) new HashMap());
    }

    public static String requestGet(String str, HashMap<String, String> hashMap, HashMap<String, String> hashMap2) throws IOException {
        HttpUrl parse = HttpUrl.parse(str);
        // HttpUrl.parse returns null for a malformed URL, so this throws NullPointerException
        // before anything is sent.
        Objects.requireNonNull(parse);
        HttpUrl.Builder newBuilder = parse.newBuilder();
        for (String next : hashMap.keySet()) {
            String str2 = hashMap.get(next);
            // A null value in the query map throws NullPointerException before the request is
            // sent, and the same check guards headers and form fields below.
            Objects.requireNonNull(str2);
            // addQueryParameter percent-encodes both key and value, so key q with value "a b"
            // yields ?q=a%20b.
            newBuilder.addQueryParameter(next, str2);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(newBuilder.build()).get();
        for (String next2 : hashMap2.keySet()) {
            String str3 = hashMap2.get(next2);
            Objects.requireNonNull(str3);
            builder.addHeader(next2, str3);
        }
        Response execute = client.newCall(builder.build()).execute();
        if (execute.isSuccessful()) {
            // The body is read exactly once on either branch. A 404, for example, surfaces as an
            // IOException whose message is the error body, not the status code.
            return execute.body().string();
        }
        throw new IOException(execute.body().string());
    }

    public static String requestPostJson(String url, Map map, HashMap<String, String> headers) throws IOException {
        // The map is serialized with org.json. A byte-array body created without a media type
        // carries no Content-Type, so none is sent unless the caller passes one in headers.
        RequestBody create = RequestBody.create(new JSONObject(map).toString().getBytes());
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(create);
        for (String next : headers.keySet()) {
            String str = headers.get(next);
            Objects.requireNonNull(str);
            builder.addHeader(next, str);
        }
        Response execute = client.newCall(builder.build()).execute();
        if (!execute.isSuccessful()) {
            throw new IOException(execute.body().string());
        }
        return execute.body().string();
    }

    public static String requestPostParam(String url, HashMap<String, String> params, HashMap<String, String> headers) throws IOException {
        // FormBody url-encodes each field and sends the body as application/x-www-form-urlencoded.
        FormBody.Builder builder = new FormBody.Builder();
        for (String next : params.keySet()) {
            String str = params.get(next);
            Objects.requireNonNull(str);
            builder.add(next, str);
        }
        FormBody build = builder.build();
        Request.Builder builder2 = new Request.Builder();
        builder2.url(url).post(build);
        for (String next2 : headers.keySet()) {
            String str3 = headers.get(next2);
            Objects.requireNonNull(str3);
            builder2.addHeader(next2, str3);
        }
        Response execute = client.newCall(builder2.build()).execute();
        if (!execute.isSuccessful()) {
            throw new IOException(execute.body().string());
        }
        return execute.body().string();
    }

    public static void requestPostJson(String str, Map map, final OkHttpAsyncCallback okHttpAsyncCallback) {
        requestPostJson(str, map, (HashMap<String, String>) new HashMap(), okHttpAsyncCallback);
    }

    public static void requestPostJson(String url, Map params, HashMap<String, String> headers, final OkHttpAsyncCallback okHttpAsyncCallback) {
        // Position matters: run reads index 0 as the URL, 1 as the params map and 2 as the headers
        // map.
        ArrayList arrayList = new ArrayList();
        arrayList.add(url);
        arrayList.add(params);
        arrayList.add(headers);
        taskClient.execute(new LXAsyncTask<ArrayList<Object>, String>() {
            public String run(ArrayList<Object> input, String extra) throws Exception {
                // The blocking overload runs inside the task, and any IOException it throws leaves
                // run because run declares Exception.
                return OkHttpRequestTool.requestPostJson((String) input.get(0), (Map) input.get(1), (HashMap) input.get(2));
            }

            public void success(String result, String extra) {
                // extra comes from the task client and is passed through unchanged.
                okHttpAsyncCallback.success(result, extra);
            }

            public void failure(Exception e, String extra) {
                okHttpAsyncCallback.failure(e, extra);
            }
        }, arrayList);
    }

    public static void requestGet(String str, HashMap<String, String> hashMap, final OkHttpAsyncCallback okHttpAsyncCallback) {
        requestGet(str, hashMap, (HashMap<String, String>) new HashMap(), okHttpAsyncCallback);
    }

    public static void requestGet(String url, HashMap<String, String> hashMap, HashMap<String, String> hashMap2, final OkHttpAsyncCallback okHttpAsyncCallback) {
        // This uses the same index layout as the JSON overload, which run reads back by position.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(url);
        arrayList.add(hashMap);
        arrayList.add(hashMap2);
        taskClient.execute(new LXAsyncTask<ArrayList<Object>, String>() {
            public String run(ArrayList<Object> input, String extra) throws Exception {
                return OkHttpRequestTool.requestGet((String) input.get(0), (HashMap) input.get(1), (HashMap) input.get(2));
            }

            public void success(String result, String extra) {
                okHttpAsyncCallback.success(result, extra);
            }

            public void failure(Exception e, String extra) {
                okHttpAsyncCallback.failure(e, extra);
            }
        }, arrayList);
    }

    public static void requestPostParam(String str, HashMap<String, String> hashMap, final OkHttpAsyncCallback okHttpAsyncCallback) {
        requestPostParam(str, hashMap, (HashMap<String, String>) new HashMap(), okHttpAsyncCallback);
    }

    public static void requestPostParam(String url, HashMap<String, String> params, HashMap<String, String> headers, final OkHttpAsyncCallback okHttpAsyncCallback) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(url);
        arrayList.add(params);
        arrayList.add(headers);
        taskClient.execute(new LXAsyncTask<ArrayList<Object>, String>() {
             // The second parameter is the task's extra value, as in the other overloads, and it
             // is forwarded to the callback unchanged.
             public String run(ArrayList<Object> arrayList, String url) throws Exception {
                return OkHttpRequestTool.requestPostParam((String) arrayList.get(0), (HashMap) arrayList.get(1), (HashMap) arrayList.get(2));
            }

             public void success(String response, String url) {
                okHttpAsyncCallback.success(response, url);
            }

             public void failure(Exception e, String url) {
                 okHttpAsyncCallback.failure(e, url);
            }
        }, arrayList);
    }

    public static void cancelAllTask() {
        // Delegates to the shared task client, so it covers requests started by all three async
        // kinds.
        taskClient.cancelAllTask();
    }

    public static String requestPostFile(String url, String filePath, String fileType, HashMap<String, String> params, HashMap<String, String> headers) throws IOException {
        File file = new File(filePath);
        // MediaType.parse returns null for a malformed type string, and the file part is then sent
        // with no content type.
        RequestBody create = RequestBody.create(file, MediaType.parse(fileType));
        // The file goes under the form field file_content with its own name as the filename, and
        // params follow as plain text parts.
        MultipartBody.Part createFormData = MultipartBody.Part.createFormData("file_content", file.getName(), create);
        MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
        type.addPart(createFormData);
        for (String next : params.keySet()) {
            String str3 = params.get(next);
            Objects.requireNonNull(str3);
            type.addFormDataPart(next, str3);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(type.build());
        // The status code is not checked here, so for an error status the response body is
        // returned as the result.
        return client.newCall(builder.build()).execute().body().string();
    }
}
