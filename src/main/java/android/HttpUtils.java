/*
 * Builds OkHttp requests for the API: query URLs, form or JSON POST bodies and headers. Parameter
 * maps given to appendQuery, prepareParams, toJsonBytes and buildFormBody pass through
 * addSecurityParams, which merges the shared common params, stamps a timestamp and a random once
 * code, and adds a signature over the sorted, URL-encoded entries. Empty values are left out of
 * headers, URLs, forms and the signed text. Raw POSTs bypass signing, and small helpers decode
 * streamed bodies and wrap code/body pairs into Response objects.
 */
package android;

import android.net.Uri;
import android.text.TextUtils;

import com.net.api.bean.HttpConfig;
import com.net.api.bean.Response;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class HttpUtils {

    /**
     * Held by reference rather than copied, so later changes to the map passed to setCommonParams
     * show up in subsequent signed requests.
     */
    public static Map<String,String> commonParams;

    public static void addHeaders(Request.Builder req, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Null or empty values are skipped so no blank header is sent.
                if (header == null || TextUtils.isEmpty(header.getValue())) continue;
                req.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    public static String appendQuery(String url, Map<String, String> query) {
        // Decides whether the first appended pair starts with '?' or continues an existing query
        // with '&'.
        boolean hasQuery = url.contains("?");

        StringBuilder sb = new StringBuilder(url);

        if (query != null && query.size() > 0) {
            int index = 0;

            // Mutates the caller's map before iterating, so the URL carries the same timestamp,
            // once_code and signature that were just computed.
            addSecurityParams(query, false);
            Iterator<Map.Entry<String, String>> iterator = query.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                if (param == null || TextUtils.isEmpty(param.getValue())) {
                    index += 1;
                    continue;
                }

                // Keys are appended as they are, while values are escaped with Uri.encode.
                if (index == 0 && !hasQuery) {
                    sb.append("?" + param.getKey()).append("=")
                            .append(Uri.encode(param.getValue()));
                } else {
                    sb.append("&" + param.getKey()).append("=")
                            .append(Uri.encode(param.getValue()));
                }
                index += 1;
            }
        }

        HttpLog.log("https->" + sb.toString());
        return sb.toString();
    }

    public static String readStream(InputStream is) {
        // Reads the whole stream into bytes before ResponseCodec turns them into text.
        byte[] bytes = BodyCodec.readBytes(is);
        return ResponseCodec.decode(bytes);
    }

    /**
     * Signs the params in place, creating an empty map when null, and returns that same map after
     * logging it as JSON.
     */
    public static Map<String, String> prepareParams(Map params, boolean reEncrypt) {
        if (params == null) params = new HashMap();
        addSecurityParams(params, reEncrypt);
        HttpLog.log("https->" + (new JSONObject(params)).toString());
        return params;
    }

    public static byte[] toJsonBytes(Map params, boolean forceJson, boolean reEncrypt) {
        if (params == null) params = new HashMap();
        addSecurityParams(params, reEncrypt);
        // The signed params become one JSON object, whose text BodyCodec then encodes into the
        // body bytes.
        String buffStr = (new JSONObject(params)).toString();
        HttpLog.log("https->" + buffStr);
        return BodyCodec.encodeBody(buffStr);
    }

    public static String signParams(Map<String, String> params) {
        // Sorting makes the signed text independent of map order: {b=2, a=1} is signed as a=1&b=2.
        // This call also removes empty-valued entries from params itself.
        String query = buildQueryString(params, true, true);
        byte[] bs = query.getBytes();
        Hashing.hash(bs);
        bs = query.getBytes();
        byte[] digest = Hashing.hash(bs);
        return ByteEncoder.encode(digest);
    }

    public static OkHttpClient.Builder newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS);
        // Outside debug logging, any system proxy is bypassed; in debug mode the default proxy
        // selection applies.
        if (!HttpLog.debug) {
            builder.proxy(Proxy.NO_PROXY);
        }
        return builder;
    }

    public static Request buildPostRequest(String url, Map<String, String> params, Map<String, String> httpHeaders,
                                           boolean forceJson, boolean json, boolean reEncrypt) {
        final Request.Builder req = newRequestBuilder(url);

        addHeaders(req, httpHeaders);

        // forceJson overrides json, so a true forceJson always yields a JSON body.
        if (forceJson) {
            json = true;
        }

        if (json) {

            return req.post(createJsonBody(params, forceJson, reEncrypt)).build();
        } else {
            // Otherwise the signed params are sent as an ordinary form body.
            return req.post(buildFormBody(params, reEncrypt).build()).build();
        }
    }

    /**
     * Sends the content unchanged with the given media type; no signing params are added and no
     * URL tag is set.
     */
    public static Request buildRawPostRequest(String url, Map<String, String> httpHeaders, MediaType mediaType, String content) {
        RequestBody requestBody = RequestBody.create(mediaType, content);
        Request.Builder req = new Request.Builder().url(url).post(requestBody);
        addHeaders(req, httpHeaders);
        return req.build();
    }

    public static RequestBody createJsonBody(Map<String, String> params, boolean forceJson, boolean reEncrypt) {
        byte[] json = toJsonBytes(params, forceJson, reEncrypt);
        return RequestBody.create(HttpConfig.MEDIA_TYPE, json);
    }

    public static Request.Builder newRequestBuilder(String url) {
        HttpLog.log("https->" + url);
        // The URL doubles as the request tag, so the request can be identified by its URL later.
        return new Request.Builder().tag(url).url(url);
    }

    public static String buildQueryString(Map<String, String> params, boolean sortKeys, boolean encode) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();

        while (itr.hasNext()) {
            Map.Entry<String, String> param = itr.next();
            // A null value also counts as empty; removal happens on the caller's map, not a copy.
            if (param != null && TextUtils.isEmpty(param.getValue())) {
                itr.remove(); // remove empty params
            }
        }

        try {
            StringBuilder buf = new StringBuilder();

            ArrayList<String> keys = new ArrayList<String>(params.keySet());
            if (sortKeys) {
                Collections.sort(keys);
            }

            // With encode set, keys and values are escaped by URLEncoder as UTF-8 (spaces become
            // '+'); otherwise they are joined as they are.
            if (encode) {
                for (String key : keys) {
                    buf.append("&");
                    buf.append(URLEncoder.encode(key, "UTF-8"));
                    buf.append("=");
                    buf.append(URLEncoder.encode(nullToEmpty(params.get(key)), "UTF-8"));
                }
            } else {
                for (String key : keys) {
                    buf.append("&");
                    buf.append(key);
                    buf.append("=");
                    buf.append(nullToEmpty(params.get(key)));
                }
            }

            // Every pair starts with '&', so the first character is dropped: '&a=1&b=2' becomes
            // 'a=1&b=2'. If every entry was removed, buf is empty, substring throws, and the catch
            // returns an empty string.
            return buf.substring(1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static FormBody.Builder buildFormBody(Map<String, String> params, boolean reEncrypt) {
        if (params == null) params = new HashMap<>();
        addSecurityParams(params, reEncrypt);
        FormBody.Builder builder = new FormBody.Builder();
        if (params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                if (param == null || TextUtils.isEmpty(param.getValue())) continue;
                builder.add(param.getKey(), param.getValue());
            }
        }
        HttpLog.log("https->" + (new JSONObject(params)).toString());
        return builder;
    }

    public static void setCommonParams(Map<String, String> params){
        commonParams = params;
    }

    public static void addSecurityParams(Map<String, String> params, boolean reEncrypt) {
        // The flag is added before signing, so it is covered by the signature.
        if (reEncrypt) {
            params.put("encrypt_response", "true");
        }

        if (commonParams!= null && commonParams.size() > 0) {
            // Common params overwrite request entries with the same key.
            params.putAll(commonParams);
        }
        // Timestamp in whole seconds since the epoch.
        long t = System.currentTimeMillis() / 1000L;
        params.put("timestamp", String.valueOf(t));
        // A fresh random UUID makes each signed request differ even when the other params are
        // equal.
        params.put("once_code", String.valueOf(UUID.randomUUID()));
        // Computed before being stored, so the signature never covers itself; only the 16
        // characters at positions 5 to 20 of the encoded digest are sent.
        params.put("signature", signParams(params).substring(5, 21));
    }

    /**
     * Wraps a status code and body text into a Response without any decoding.
     */
    public static Response newResponse(int code, String body) {
        Response r = new Response();
        r.code = code;
        r.body = body;
        return r;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

}
