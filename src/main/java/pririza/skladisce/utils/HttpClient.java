/*
 * Wraps one OkHttpClient with 10 s read and write timeouts, no retry on connection failure, a
 * timing interceptor and a failure listener; both log URLs with pw hidden by redactUrl. The public
 * methods build URLs from settings or arguments and pass them to get or post, which share
 * makeRequest. makeRequest queues the call, so callbacks run later on an OkHttp worker thread.
 * post judges success by the body text, and login turns the reply into a Bundle through TdvParser.
 */
package pririza.skladisce.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    public interface StringCallback {
        void stringResponse(boolean success, int responseStatus, @NonNull String response);
    }

    public interface BundleCallback {
        void bundleResponse(boolean success, int responseStatus, @NonNull Bundle response);
    }

    /**
     * Each HttpClient instance builds its own OkHttpClient, so each new HttpClient() gets a
     * separate client with these settings.
     */
    private OkHttpClient httpClient;

    public HttpClient() {
        httpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Elapsed nanoseconds divided by 1000000 give milliseconds; for example,
                        // 250000000 ns logs as 250 ms.
                        long startTime = System.nanoTime();
                        HttpUrl url = redactUrl(chain.request().url());

                        Response response;
                        RequestBody body = chain.request().body();
                        // contentLength is -1 when the size is unknown, and a GET has no body, so
                        // it logs 0.
                        long requestSize = body == null ? 0 : body.contentLength();
                        Log.v(HttpClient.class.getName(), String.format("Requesting url: %s with content length %d", url, requestSize));
                        // An IOException from proceed passes out of the interceptor without the
                        // timing log; callFailed below logs that case.
                        response = chain.proceed(chain.request());

                        long endTime = System.nanoTime();
                        if(response.isSuccessful()) {
                            Log.v(HttpClient.class.getName(), String.format("Response successful for %s in %d ms\n%d: %s", url, (endTime - startTime) / 1000000, response.code(), response.message()));
                        } else {
                            Log.v(HttpClient.class.getName(), String.format("Response error for %s in %d ms\n%d: %s", url, (endTime - startTime) / 1000000, response.code(), response.message()));
                        }
                        return response;
                    }
                })
                .eventListener(new EventListener() {
                    @Override
                    public void callFailed(Call call, IOException ioe) {
                        Log.v(HttpClient.class.getName(), String.format("Request failed for %s: %s", redactUrl(call.request().url()), ioe));
                        super.callFailed(call, ioe);
                    }
                })
                .build();
    }

    //hide the password query parameter in logged urls
    private static HttpUrl redactUrl(HttpUrl url) {
        // Returns the same url when there is no pw parameter, otherwise a copy with pw set to
        // "***"; only the logged copy changes, and the request still carries the real value.
        return url.queryParameter("pw") == null ? url : url.newBuilder().setQueryParameter("pw", "***").build();
    }

    private void makeRequest(String requestType, String targetUrl, String postData, final StringCallback callback) {
        // HttpUrl.parse returns null for malformed text or a scheme other than http/https; the
        // callback then runs immediately on the caller's thread with status 0.
        HttpUrl url = HttpUrl.parse(targetUrl);
        if(url == null) {
            callback.stringResponse(false, 0, "Invalid URL: " + targetUrl);
            return;
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url);

        if(requestType.equals("GET")) {
            requestBuilder.get();
        } else if (requestType.equals("POST")) {
            // A null media type means the body is sent without a Content-Type.
            requestBuilder.post(RequestBody.create(null, postData));
        } else {
            callback.stringResponse(false, 0, "Invalid request type: " + requestType);
        }

        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Status 0 means no HTTP response arrived, the same value used for the local
                // errors above.
                callback.stringResponse(false, 0,  e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // success follows HTTP 2xx, and string() reads the whole body and closes it.
                callback.stringResponse(response.isSuccessful(), response.code(), response.body().string());
            }
        });
    }

    //type POST
    private void post(@NonNull String targetUrl, String postData, final StringCallback callback) {
        makeRequest("POST", targetUrl, postData, new StringCallback() {
            @Override
            public void stringResponse(boolean success, int responseStatus, @NonNull String response) {
                // Success comes only from the body prefix, not the HTTP status: a 200 reply
                // starting with "OK" gives true, and a 200 reply starting with "ERR" gives false.
                callback.stringResponse(response.startsWith("OK"), responseStatus, response);
            }
        });
    }

    //GET
    private void get(@NonNull String targetUrl, final StringCallback callback) {
        makeRequest("GET", targetUrl, null, callback);
    }

    public void getArtikli(Context context, final StringCallback callback) {
        // Address, user and password come from the SETTINGS_ID preferences; user and password are
        // percent-encoded by Uri.encode, while the address and IMEI go in as they are.
        SharedPreferences settings = context.getSharedPreferences(SettingString.SETTINGS_ID, Context.MODE_PRIVATE);
        String urlRequest = String.format("http://%s/getArt?uporabnik=%s&pw=%s&IMEI=%s",
                settings.getString(SettingString.SETTING_SERVER_ADDRESS, null),
                Uri.encode(settings.getString(SettingString.LOGIN_UPORABNIK, null)),
                Uri.encode(settings.getString(SettingString.LOGIN_GESLO, null)),
                SettingString.getIMEI(context));

        get(urlRequest, callback);
    }


    //narocila
    public void getNarocila(Context context, String datum, final StringCallback callback) {
        // datum is placed into the query as given, without encoding.
        SharedPreferences settings = context.getSharedPreferences(SettingString.SETTINGS_ID, Context.MODE_PRIVATE);
        String urlRequest = String.format("http://%s/getNarocila?uporabnik=%s&pw=%s&IMEI=%s&datum=%s",
                settings.getString(SettingString.SETTING_SERVER_ADDRESS, null),
                Uri.encode(settings.getString(SettingString.LOGIN_UPORABNIK, null)),
                Uri.encode(settings.getString(SettingString.LOGIN_GESLO, null)),
                SettingString.getIMEI(context),
                datum);

        get(urlRequest, callback);
    }

    /**
     * input is sent as the POST body, and the callback's success flag reflects post's "OK" prefix
     * check.
     */
    public void updateNarocilo(Context context, String datum, String input, final StringCallback callback) {
        SharedPreferences settings = context.getSharedPreferences(SettingString.SETTINGS_ID, Context.MODE_PRIVATE);
        String urlRequest = String.format("http://%s/updateNarocilo?uporabnik=%s&pw=%s&IMEI=%s&datum=%s",
                settings.getString(SettingString.SETTING_SERVER_ADDRESS, null),
                Uri.encode(settings.getString(SettingString.LOGIN_UPORABNIK, null)),
                Uri.encode(settings.getString(SettingString.LOGIN_GESLO, null)),
                SettingString.getIMEI(context),
                datum);

        post(urlRequest, input, callback);
    }

    //vrni podatke o uporabniku
    public void login(String serverAddress, String uporabnik, String geslo, String imei, final BundleCallback callback) {
        // Takes the address and credentials as arguments instead of reading them from
        // SharedPreferences.
        String urlRequest = String.format("http://%s/login?uporabnik=%s&pw=%s&IMEI=%s",
                serverAddress, Uri.encode(uporabnik), Uri.encode(geslo), imei);

        get(urlRequest, new HttpClient.StringCallback() {
            @Override
            public void stringResponse(boolean success, int responseStatus, @NonNull String response) {
                String[] responseLines = response.split("\n");
                if(!success || responseLines.length < 2) {
                    callback.bundleResponse(false, responseStatus, new Bundle());
                    return;
                }

                //store user info
                Bundle bundle = TdvParser.parseValuesSingleLine(responseLines[0] + "\n" + responseLines[1]);

                //process fourth and fifth line, if present
                if(responseLines.length >= 5) {
                    // putAll lets keys in the second pair overwrite equal keys from the first.
                    bundle.putAll(TdvParser.parseValuesSingleLine(responseLines[3] + "\n" + responseLines[4]));
                }
                callback.bundleResponse(true, responseStatus, bundle);
            }
        });
    }


}
