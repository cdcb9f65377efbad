/*
 * Builds two shared Retrofit Api instances on first use. Both use one on-disk HTTP cache, a
 * lenient Gson converter that keeps nulls, RxJava2 call adapters and main-thread callbacks. The
 * signed client passes every request through MyHeaderInterceptor. That interceptor rebuilds form
 * bodies without empty fields and with a sign field, multipart bodies with token and sign parts,
 * and any other request with a sign query parameter. Both clients add a network interceptor that
 * sets Cache-Control from current connectivity, and a logger that gathers each exchange's lines
 * and prints them as one entry. The unsigned client skips signing, bypasses any proxy and uses
 * 30-second timeouts instead of 60.
 */
package com.lorrovik.shopping.api;

import android.support.annotation.NonNull;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovik.shopping.App;
import com.lorrovik.shopping.utils.JsonUtils;
import com.lorrovik.shopping.utils.LogUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.NetWorkUtils;
import com.lorrovik.shopping.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIRetrofit {

    /**
     * Seconds a cached response may be reused while the device is online; sent as max-age.
     */
    private static final int NET_MAX = 30;
    /**
     * Seconds of staleness allowed while offline: 60 * 60 * 24 = 86400, one day.
     */
    private static final int NO_NET_MAX = 60 * 60 * 24;
    private static File mFile = new File(App.getContext().getCacheDir() + "http");
    /**
     * Cache size limit in bytes: 1024 * 1024 * 10 = 10485760, or 10 MiB.
     */
    private static long maxSize = 1024 * 1024 * 10;
    /**
     * Built during class initialization and shared by both clients, so App.getContext() must
     * already return a context before APIRetrofit is first touched.
     */
    private static Cache mCache = new Cache(mFile, maxSize);


    /**
     * Volatile so the double-checked lock below publishes a fully built instance to threads that
     * read the field without locking.
     */
    private static volatile Api mApiWithSign;

    /**
     * enqueue() 的回调在主线程执行（Retrofit 在手机上本就如此，在其他宿主上则不是）
     */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * 服务器地址设置：系统属性 "api.server"（如 http://127.0.0.1:8080/）替换写定地址的协议和主机，未设置时原样返回
     */
    public static String url(String url) {
        // A null property leaves the URL untouched; the regex replaces only the leading scheme,
        // the host and the slash after it.
        String server = System.getProperty("api.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
    }

    /**
     * Double-checked lazy creation: the unlocked null check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from building two clients.
     */
    public static Api getApiWithSign() {
        if (mApiWithSign == null) {
            synchronized (APIRetrofit.class) {
                if (mApiWithSign == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new LoggerInterceptor());
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                    // Application interceptors run in the order added, so the logger sees the
                    // request after MyHeaderInterceptor has rewritten and signed it.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new MyHeaderInterceptor())
                            .addInterceptor(httpLoggingInterceptor)
                            .addNetworkInterceptor(new MyNetWorkCacheInterceptor())
                            .cache(mCache)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                    Gson gson = new GsonBuilder()
                            .setLenient()
                            .serializeNulls()   //null值也保留下来
                            .create();
                    // Retrofit needs the base URL to end in a slash, which the url() rewrite
                    // keeps; callbacks from enqueue() are handed to MAIN_THREAD.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(url("http://m.shop.example/index.php/Api/"))
                            .client(okHttpClient)
                            .callbackExecutor(MAIN_THREAD)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                    // Assigned only after everything is built, so threads reading the volatile
                    // field never see a partly set-up Api.
                    mApiWithSign = retrofit.create(Api.class);
                }
            }
        }
        return mApiWithSign;
    }

    /**
     * Separate lazily built instance, guarded by the same class lock as the signed one.
     */
    private static volatile Api mApiWithoutSign;

    public static Api getApiWithoutSign() {
        if (mApiWithoutSign == null) {
            synchronized (APIRetrofit.class) {
                if (mApiWithoutSign == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new LoggerInterceptor());
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                    // NO_PROXY makes this client connect directly even when a system proxy is set;
                    // without MyHeaderInterceptor its requests go out unsigned.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .proxy(Proxy.NO_PROXY)
                            .addInterceptor(httpLoggingInterceptor)
                            .addNetworkInterceptor(new MyNetWorkCacheInterceptor())
                            .cache(mCache)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                    Gson gson = new GsonBuilder()
                            .setLenient()
                            .serializeNulls()   //null值也保留下来
                            .create();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(url("http://m.shop.example/index.php/Api/"))
                            .client(okHttpClient)
                            .callbackExecutor(MAIN_THREAD)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                    mApiWithoutSign = retrofit.create(Api.class);
                }
            }
        }
        return mApiWithoutSign;
    }

    /**
     * 自定义Header拦截器
     */
    static class MyHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // A fresh builder: only the URL, method and body are copied below, so headers on the
            // original request are not carried into the request that is sent.
            Request.Builder builder = new Request.Builder();

            if (request.body() instanceof FormBody) {                    //POST请求的类型

                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();

                //构造数组集合存在 请求参数的键 和 值
                List<String> mKeys = new ArrayList<>();
                List<String> mValues = new ArrayList<>();

                for (int i = 0; i < formBody.size(); i++) {
                    String encodedName = formBody.name(i);
                    String encodedValue = formBody.value(i);
                    LogUtils.e("APIRetrofit 键是 ---> " + encodedName);
                    LogUtils.e("APIRetrofit 值是 ---> " + "***");
                    // Fields with null or empty values are dropped from both the body and the
                    // signature; for a=1 and b="" only a is resent and signed.
                    if (!TextUtils.isEmpty(encodedValue)) {
                        formBodyBuilder.add(encodedName, encodedValue);
                        mKeys.add(encodedName);
                        mValues.add(encodedValue);
                    }
                }
                //添加到请求参数
                StringBuilder param = new StringBuilder();
                // The key list with masked values is built only for the printed address and is
                // never sent.
                for (int i = 0; i < mKeys.size(); i++) {
                    param.append(mKeys.get(i) + "/***/");
                }
                // The signature covers the kept keys and values, passed in form order as two
                // parallel lists.
                String sign = MD5Utils.encrypt(mKeys, mValues);
                System.out.println("请求地址是 ---> " + request.url()+"/"+param.toString() + "sign/" + sign);
                // addEncoded adds the sign without further escaping, after every kept field.
                formBodyBuilder.addEncoded("sign", sign);
                LogUtils.e("APIRetrofit sign ---> " + sign);
                LogUtils.e("APIRetrofit 请求地址是 ---> " + request.url());
                builder.url(request.url());
                builder.method(request.method(), formBodyBuilder.build());

            } else if (request.body() instanceof MultipartBody) { //multipart 表单
                // Parts are re-added to a new FORM body: file parts during the loop, then string
                // parameters, then token and sign, so file parts end up ahead of the other fields.
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                //构造数组集合存在 请求参数的键 和 值
                List<String> mKeys = new ArrayList<>();
                List<String> mValues = new ArrayList<>();

                MultipartBody multipartBody = (MultipartBody) request.body();

                //获取所有的part
                List<MultipartBody.Part> parts = multipartBody.parts();
                for (int i = 0; i < parts.size(); i++) {
                    MultipartBody.Part part = parts.get(i);
                    RequestBody body = part.body();
                    Headers headers = part.headers();

                    MediaType mediaType = body.contentType();
                    // Set when this part is a string parameter, so its body is read below as the
                    // value.
                    boolean isParam = false;

                    //获取Content-Disposition的header信息
                    for (int j = 0; j < headers.size(); j++) {
                        String headerValue = headers.value(j);
                        if (headerValue.contains("form-data; name=")) {
                            // Strips the prefix and all quotes: form-data; name="avatar";
                            // filename="a.jpg" becomes avatar; filename=a.jpg, and a plain field
                            // gives just its name.
                            String key = headerValue.replace("form-data; name=", "").replaceAll("\"", "");
                            //带文件名的是文件，其余是要参与签名的字符串参数
                            String[] strArr = key.split(";");
                            // A part with no content type or no filename segment counts as a
                            // parameter; otherwise the example above is re-added as file part
                            // avatar with filename a.jpg and the original body.
                            if (mediaType == null || strArr.length <= 1) {
                                mKeys.add(key);
                                isParam = true;
                            }else {
                                //文件参数的具体key和文件名
                                multipartBodyBuilder.addFormDataPart(strArr[0].trim(), strArr[1].substring(strArr[1].indexOf("=") + 1), body);
                            }
                        }
                    }
                    // The body is written into an okio Buffer and read back as UTF-8; mValues must
                    // stay the same length as mKeys, since the loop below reads both by index.
                    if (isParam) {
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        mValues.add(buffer.readUtf8());
                    }
                }
                //添加到请求参数
                StringBuilder param = new StringBuilder();
                for (int i = 0; i < mKeys.size(); i++) {
                    param.append(mKeys.get(i) + "/***/");
                    // String parameters go back in as plain text parts carrying the values read
                    // above.
                    multipartBodyBuilder.addFormDataPart(mKeys.get(i), mValues.get(i));
                }
                // The stored token, or an empty string when none is saved, is always sent and is
                // added to the signed lists before the sign is computed.
                String token = SPUtils.getString("token", "");
                multipartBodyBuilder.addFormDataPart("token",token);
                mKeys.add("token");
                mValues.add(token);
                // sign is the last part and covers every string parameter plus the token.
                multipartBodyBuilder.addFormDataPart("sign", MD5Utils.encrypt(mKeys, mValues));
                // The signature is computed a second time here only for the printed address.
                System.out.println("请求地址是 ---> " + request.url()+"/"+param.substring(0, param.length()) + "token/"+"***"+"/sign/" + MD5Utils.encrypt(mKeys, mValues));
                builder.url(request.url());
                builder.method(request.method(), multipartBodyBuilder.build());
            } else {                                 //GET 请求
                // Every other request, including bodiless GETs and bodies of other types, is
                // signed over empty key and value lists, so no request parameter enters this sign.
                String sign = MD5Utils.encrypt(new ArrayList<String>(), new ArrayList<String>());
                builder.url(request.url() + "?sign=" + sign);
                System.out.println("请求地址是 ---> " + request.url()+"/sign/" + sign);
                builder.method(request.method(), request.body());
            }
            // Sends the rebuilt request on down the chain, through the logger and the later
            // interceptors.
            return chain.proceed(builder.build());
        }
    }

    /**
     * 有网和没有网的缓存设置
     */
    static class MyNetWorkCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();

            //判断是否有网
            if (NetWorkUtils.isNetWorkConnected()) {
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + NET_MAX)
                        .build();
            } else {
                // Offline: only-if-cached asks for an answer from the cache without using the
                // network, accepting one up to NO_NET_MAX (86400) seconds past its freshness.
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + NO_NET_MAX)
                        .build();
            }
            return (chain.proceed(request));
        }
    }
    /**
     * Collects the logging interceptor's lines for one exchange and prints them together; each
     * client builds its own instance.
     */
    private static final class LoggerInterceptor implements HttpLoggingInterceptor.Logger {

        private StringBuilder mMessage = new StringBuilder();

        @Override
        public synchronized void log(final String message) {
            // 请求或者响应开始
            if (message.startsWith("--> POST")) {
                // A POST request line starts a new entry; entries for other methods rely on the
                // clear at the end of the previous exchange.
                mMessage.setLength(0);
            }
            // Lines that look like a JSON object or array are Unicode-decoded and pretty-printed
            // before they are buffered.
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                String tempStr = JsonUtils.decodeUnicode(message);
                tempStr = JsonUtils.formatJson(tempStr);
                mMessage.append(tempStr.concat("\n"));
            } else {
                mMessage.append(message.concat("\n"));
            }

            // 请求或者响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                LogUtils.v(mMessage.toString());
                mMessage.setLength(0);
            }
        }
    }
}
