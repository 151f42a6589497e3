/*
 * Sends HTTP requests through one shared OkHttp client and reports results to listener callbacks.
 * Each public request method builds a Request with a private builder, then hands it to enqueueCall
 * or enqueueCallForFile, which run it asynchronously. Each builder adds the Cookie value stored in
 * sessionMap for the URL's host. Every builder except the one in uploadingFile also adds an
 * Authorization header when a token is stored. Responses that reach the success path have their
 * Set-Cookie value saved back under the host, so later requests to that host send it. getInstance
 * must run before initCertificates, which rebuilds the client getInstance creates, and init must
 * run before a 401 arrives, because the logout path uses the handler and context it stores.
 */
package com.obravia.exmuseum.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.util.LogUtils;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpDataManager {
    /**
     * Maps a host, as returned by urlForHost, to the last Set-Cookie value received from it. Every
     * access is synchronized on the map because OkHttp callbacks write it from worker threads
     * while request builders read it on the caller's thread.
     */
    public static final HashMap<String, String> sessionMap = new HashMap<>();
    public static final String SESSION_REQUEST_COOKIE = "Cookie";
    public static final String SESSION_RESPONSE_COOKIE = "Set-Cookie";
    public static final MediaType type = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    public static final MediaType jsonType = MediaType.parse("application/json");
    public static final MediaType imgType = MediaType.parse("image/*");
    /**
     * Created lazily by getInstance and rebuilt by initCertificates; every call is made through
     * it, so its dispatcher is the one cancelAll stops on a 401.
     */
    private static OkHttpClient client;
    private static Context context = null;
    /**
     * Bound to the main looper by init; it carries the logout UI steps from OkHttp's worker thread
     * to the main thread.
     */
    private static Handler handler;
    public static final String TOKEN_KEY = "Authorization";
    public static SSLSocketFactory sslSocketFactory;
    /**
     * Delegates to the platform default verifier, so hostname checks keep their normal rules;
     * initCertificates installs it alongside the custom socket factory.
     */
    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    private static HttpDataManager manager = new HttpDataManager();
    //token
    public String token;
    public static final String TAG = HttpDataManager.class.getSimpleName();

    public static void init(Context context) {
        HttpDataManager.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    private HttpDataManager() {
    }

    /**
     * Builds the client on the first call with 10-second connect, read and write timeouts, and
     * reuses it afterwards.
     */
    public static HttpDataManager getInstance() {
        if (client == null) {
            client = initCertificates().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return manager;
    }

    /**
     * 初始化证书信任,使用系统默认的证书校验
     *
     * @return
     */
    private static OkHttpClient.Builder initCertificates() {
        return new OkHttpClient.Builder();
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * 初始化证书
     *
     * @param certificates
     */
    public void initCertificates(InputStream... certificates) {
        try {
            // Each certificate is stored under its position as alias, so three streams become
            // entries "0", "1" and "2".
            int index = 0;
            // Creat a CertificateFactary
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // 为keystore 创建一个存储 Certificate
            String certificateAlias;
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so the resulting trust managers accept
            // only the given certificates, not the system ones.
            keyStore.load(null);
            // 读取并保存本地与服务器之间共同的证书
            for (InputStream certificate : certificates) {
                certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed once its certificate is parsed; a close failure is ignored
                // because the certificate has already been read.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }
            // 使用之前获得的Certificates创建一个SSLConext
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslcontext.init(null, trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            // Derives from the existing client so its timeouts are kept. client is non-null here
            // because the only instance is returned by getInstance, which builds it first.
            OkHttpClient.Builder builder = client.newBuilder();
            sslSocketFactory = sslcontext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory);
            builder.hostnameVerifier(hostnameVerifier);
            client = builder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToken(String token) {
        this.token = token;
        // commit writes synchronously, so the token is stored before this returns.
        SPUtil.getSP().edit().putString("token", token).commit();
    }

    public String getToken() {
        // Falls back to the persisted value when the in-memory one is null or empty, and yields an
        // empty string if none was ever saved.
        if (TextUtils.isEmpty(token)) {
            token = SPUtil.getSP().getString("token", "");
        }
        return token;
    }

    public enum ErrorState {HOSTEXCEPTION, Exception, UrlError, RqeustCancel}

    public Call requsetGet(String url, HashMap<String, String> parms, OnHttpRequestListener l) {
        Request request = builderGetRquest(url, parms);
        return enqueueCall(l, request);
    }

    public Call fileRequsetGet(String url, HashMap<String, String> parms,
                               OnHttpRequestFileListener l) {
        Request request = builderGetRquest(url, parms);
        return enqueueCallForFile(l, request);
    }

    private Request builderGetRquest(String url, HashMap<String, String> parms) {
        String requestUrl = url;
        if (parms != null)
            requestUrl = formattingGetUrlAndParam(url, parms);
        String cookie = sessionFor(url);
        if (TextUtils.isEmpty(cookie))
            cookie = "";

        Request.Builder builder = new Request.Builder().url(requestUrl).header(
                SESSION_REQUEST_COOKIE, cookie);
        // The header value is "Token " followed by the token, e.g. "Token abc"; the header is left
        // out when no token is stored.
        if (!TextUtils.isEmpty(getToken())) {
            builder.header(TOKEN_KEY, "Token " + getToken());
        }
        Request request = builder.build();
        LogUtils.d(TAG, "发送请求get :　url = " + requestUrl);
        return request;

    }

    public Call requsetPost(String url, HashMap<String, String> parms, OnHttpRequestListener l) {
        Request request = builderPostRquest(url, parms);
        return enqueueCall(l, request);
    }

    public Call fileRequsetPost(String url, HashMap<String, String> parms,
                                OnHttpRequestFileListener l) {
        Request request = builderPostRquest(url, parms);
        return enqueueCallForFile(l, request);
    }

    public Call requsetRawPost(String url, String parms, OnHttpRequestListener l) {
        Request request = builderPostRawRquest(url, parms);
        return enqueueCall(l, request);
    }

    public Call requsetRawPut(String url, String parms, OnHttpRequestListener l) {
        Request request = builderPutRawRquest(url, parms);
        return enqueueCall(l, request);
    }


    public Call requsetRawDelete(String url, String parms, OnHttpRequestListener l) {
        Request request = builderDeleteRawRquest(url, parms);
        return enqueueCall(l, request);
    }

    private Request builderPostRquest(String url, HashMap<String, String> parms) {
        String parmString = formattingPostParam(parms);
        // Null parms gives an empty form body, so the POST is still sent, with zero length.
        RequestBody body = RequestBody.create(type, parmString);
        String cookie = sessionFor(url);
        if (TextUtils.isEmpty(cookie))
            cookie = "";
        Request.Builder builder = new Request.Builder().url(url).header(
                SESSION_REQUEST_COOKIE, cookie).post(body);
        if (!TextUtils.isEmpty(getToken())) {
            builder.header(TOKEN_KEY, "Token " + getToken());
        }
        Request request = builder.build();
        try {
            // Logs the form body decoded back to readable text; UnsupportedEncodingException is a
            // checked exception and must be caught even for UTF-8.
            LogUtils.d(TAG, "发送请求Post :　url = " + url + "?" + URLDecoder.decode(parmString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    private Request builderPostRawRquest(String url, String parms) {
        // parms is sent verbatim as the JSON body.
        RequestBody body = RequestBody.create(jsonType, parms);
        String cookie = sessionFor(url);
        if (TextUtils.isEmpty(cookie))
            cookie = "";
        Request.Builder builder = new Request.Builder().url(url).header(
                SESSION_REQUEST_COOKIE, cookie).post(body);
        if (!TextUtils.isEmpty(getToken())) {
            builder.header(TOKEN_KEY, "Token " + getToken());
        }
        Request request = builder.build();
        LogUtils.d(TAG, "发送请求Post :　url = " + url);
        return request;
    }


    private Request builderPutRawRquest(String url, String parms) {
        RequestBody body = RequestBody.create(jsonType, parms);
        String cookie = sessionFor(url);
        if (TextUtils.isEmpty(cookie))
            cookie = "";
        Request.Builder builder = new Request.Builder().url(url).header(
                SESSION_REQUEST_COOKIE, cookie).put(body);
        if (!TextUtils.isEmpty(getToken())) {
            builder.header(TOKEN_KEY, "Token " + getToken());
        }
        Request request = builder.build();
        LogUtils.d(TAG, "发送请求Put :　url = " + url);
        return request;
    }

    private Request builderDeleteRawRquest(String url, String parms) {
        // DELETE carries a JSON body just like POST and PUT.
        RequestBody body = RequestBody.create(jsonType, parms);
        String cookie = sessionFor(url);
        if (TextUtils.isEmpty(cookie))
            cookie = "";
        Request.Builder builder = new Request.Builder().url(url).header(
                SESSION_REQUEST_COOKIE, cookie).delete(body);
        if (!TextUtils.isEmpty(getToken())) {
            builder.header(TOKEN_KEY, "Token " + getToken());
        }
        Request request = builder.build();
        LogUtils.d(TAG, "发送请求Delete :　url = " + url);
        return request;
    }

    /**
     * Both callbacks run on an OkHttp worker thread, so the listener must move any UI work to the
     * main thread itself.
     */
    private Call enqueueCall(final OnHttpRequestListener l, Request request) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls, including those stopped by cancelAll after a 401, end silently
                // with no listener callback.
                if (call.isCanceled()) {
                    LogUtils.d(TAG, "请求已取消 url =" + call.request().url());
                    return;
                }

                // The stack trace is rendered to a string so it goes through LogUtils.
                // UnknownHostException then maps to HOSTEXCEPTION, and every other I/O error maps
                // to Exception.
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);

                LogUtils.d(TAG, writer.toString());
                if ((e instanceof UnknownHostException))
                    l.onRequestFailure(ErrorState.HOSTEXCEPTION);
                else
                    l.onRequestFailure(ErrorState.Exception);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                LogUtils.d(TAG, "状态码 : " + response.code());
                // Only 500 and 404 count as failures here. Any other status, such as 400 or 403,
                // falls through and its body goes to onRequestSuccess.
                if (response.code() == 500 || response.code() == 404) {
                    l.onRequestFailure(ErrorState.UrlError);
                    try {
                        // Reading with string() also closes the body and releases the connection.
                        LogUtils.d(TAG, response.body().string());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }


                // A 401 ends the session. The body is closed to free the connection, every queued
                // and running call is cancelled, and the login screen is opened. The listener gets
                // no callback for this call.
                if (response.code() == 401) {
                    response.body().close();

                    setToken(token);
                    client.dispatcher().cancelAll();
                    // Toast and activity calls must run on the main thread, hence the post;
                    // handler is set only by init.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(context, "登录身份过期，请重新登录");
                            MyApplication.getInstance().clearUser();
                            Intent intent = new Intent(MyApplication.getInstance().getCurActivity(), LoginActivity.class);
                            MyApplication.getInstance().getCurActivity().startActivity(intent);
                            MyApplication.getInstance().finishAllActivity();
                        }
                    });

                    return;
                }

                // string() reads the whole body and closes it before the listener sees the text.
                String body = response.body().string();
                l.onRequestSuccess(body);
                LogUtils.d(TAG, body);
                // The cookie is stored only after the listener returns, and only for responses
                // that reach this point.
                catchSession(call, response);
            }
        });
        return call;
    }

    private Call enqueueCallForFile(final OnHttpRequestFileListener l, Request request) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    LogUtils.d(TAG, "请求已取消 url =" + call.request().url());
                    return;
                }

                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);

                LogUtils.d(TAG, writer.toString());
                l.onRequestFailure(ErrorState.Exception);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Any status other than exactly 200 is a failure here, including other 2xx codes
                // such as 204.
                if (response.code() != 200) {
                    LogUtils.d(TAG, "状态码异常 : " + response.code());
                    response.body().close();
                    l.onRequestFailure(ErrorState.UrlError);
                    return;
                }

                // The stream is the still-open response body; the listener owns it and must close
                // it to release the connection.
                InputStream is = response.body().byteStream();
                l.onRequestSuccess(is, response);
                catchSession(call, response);
            }
        });
        return call;
    }

    /**
     * 文件上传
     *
     * @param url      提交地址
     * @param params   表单额外字段
     * @param files    文件表单
     * @param callback 操作结果回调
     * @return
     */
    public Call uploadingFile(String url, HashMap<String, String> params,
                              HashMap<String, File> files, OnHttpRequestListener callback) {
        // Parameters are sent twice, in the query string and as form fields. The cookie key is
        // taken from this URL, which has the same host as url.
        String getUrlAndParam = formattingGetUrlAndParam(url, params);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, File> entry : files.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(imgType, entry.getValue()));
        }

        String cookie = sessionFor(getUrlAndParam);
        if (TextUtils.isEmpty(cookie))
            cookie = "";

        MultipartBody build = builder.build();
        Request request = new Request.Builder().url(getUrlAndParam)
                .header(SESSION_REQUEST_COOKIE, cookie).post(build).build();
        LogUtils.d(TAG, "发送请求Post :　url = " + getUrlAndParam);
        return enqueueCall(callback, request);
    }

    private void catchSession(Call call, okhttp3.Response response) {
        // Only one Set-Cookie value is read, and it replaces whatever was stored for that host.
        String session = response.header(SESSION_RESPONSE_COOKIE);
        if (!TextUtils.isEmpty(session)) {
            String urlForHost = urlForHost(call.request().url().url()
                    .toString());
            synchronized (sessionMap) {
                sessionMap.put(urlForHost, session);
            }
        }
    }

    private String sessionFor(String url) {
        synchronized (sessionMap) {
            return sessionMap.get(urlForHost(url));
        }
    }

    private String formattingGetUrlAndParam(String url,
                                            HashMap<String, String> parms) {
        if (parms == null)
            return url;
        url = url + "?" + formattingHttpParam(parms);
        return url;
    }

    private String formattingPostParam(HashMap<String, String> parms) {
        if (parms == null)
            return "";
        return formattingHttpParam(parms);
    }

    /**
     * Only values are URL-encoded and keys are appended as they are, so {q="a b"} gives "q=a+b".
     * Entries are joined with '&' and the trailing one is removed. Their order follows HashMap
     * iteration, not insertion.
     */
    private String formattingHttpParam(HashMap<String, String> parms) {
        if (parms == null || parms.isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : parms.entrySet()) {
            try {
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(value);
                sb.append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private String urlForHost(String url) {
        String temp = url.substring(url.indexOf("//") + 2);
        if (TextUtils.isEmpty(temp))
            return "";
        int end = temp.indexOf("/");
        return end < 0 ? temp : temp.substring(0, end);
    }

    /**
     * Both methods are called on OkHttp's worker thread, not the main thread.
     */
    public interface OnHttpRequestListener {
        void onRequestSuccess(String json);

        void onRequestFailure(ErrorState state);
    }

    public interface OnHttpRequestFileListener {
        /**
         * is is the open response body and must be closed by the implementer.
         */
        void onRequestSuccess(InputStream is, okhttp3.Response response);

        void onRequestFailure(ErrorState state);
    }
}
