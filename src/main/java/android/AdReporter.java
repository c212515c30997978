/*
 * Collects ad and daily-active reports and sends them as HTTP GET requests in the background. The
 * four reportAd* wrappers tag an event with a status code and hand it to reportEvent, which fills
 * an Event bean and queues an EventReportTask; reportUv queues a UvReportTask instead. Each task
 * turns its payload into a URL-encoded data parameter with a seconds timestamp, builds the query
 * through appendParams and runs the call on the executor thread with the shared OkHttpClient. The
 * executor, Gson and client are created lazily on the singleton; shutdownExecutor drops the
 * executor so the next report starts a new one.
 */
package android;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.index.entity.ApkConfig;
import com.quavilia.guest.mob.bean.Event;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdReporter {
    public static final String TAG = "AdLogger";
    /**
     * Set through double-checked locking in getInstance; volatile makes the fully built reporter
     * visible to threads that skip the lock.
     */
    public volatile static AdReporter instance;
    /**
     * The synchronized methods of this class read and replace it; it is null until the first
     * report and again after shutdownExecutor.
     */
    public ExecutorService executor;
    /**
     * This and httpClient are built on first use by obtainGson and obtainHttpClient, then reused
     * by every task.
     */
    public Gson gson;
    public OkHttpClient httpClient;

    public static AdReporter getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two reporters.
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 请求日志上报
     *
     * @param ad_source  投放方
     * @param ad_code    广告代码
     * @param ad_status  广告行为
     * @param event      上报事件
     * @param error_code 错误码
     */
    private synchronized void reportEvent(String ad_source, String ad_position, String ad_type, String ad_code, String ad_status, String error_code, String event) {
        // Nothing is queued for an empty ad_code or ad_status; the wrappers always pass a
        // non-empty status, so in practice an empty ad_code is what drops a report. User and
        // device ids are read here at call time, not when the task runs.
        if (!TextUtils.isEmpty(ad_code) && !TextUtils.isEmpty(ad_status)) {
            Event adEvent = new Event();
            adEvent.setAd_code(ad_code);
            adEvent.setAd_position(ad_position);
            adEvent.setAd_source(ad_source);
            adEvent.setAd_status(ad_status);
            adEvent.setAd_type(ad_type);
            adEvent.setError_code(error_code);
            adEvent.setEvent(event);
            adEvent.setPackage_name("com.dissimilars.reserve.climate");
            adEvent.setUserid(UserManager.getInstance().getUserId());
            adEvent.setDevice_id(UserManager.getInstance().getDeviceId());
            adEvent.setApp_version("54701");
            // reportEvent and reportUv share this field; both are synchronized with shutdownExecutor.
            // Whichever runs first decides whether it is a single-thread pool or a cached pool.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            // Only queues the task, so this returns at once and the request happens later on the
            // executor thread.
            executor.execute(new EventReportTask(adEvent));
        }
    }

    /**
     * 错误信息上报
     *
     * @param postError     是否上报错误日志
     * @param error_code    错误码
     * @param error_message 错误信息
     */
    private void logError(Context context,
                          boolean postError, String positionId,
                          int error_code, String error_message,String apiPath,String err_msg
                          ) {
        // Nothing is sent when postError is false. The code becomes the map key as a decimal
        // string, e.g. 12 gives key "12" with error_message as value, under the event id "error";
        // the same data is then serialized to JSON and given to UMCrash as a custom log tagged
        // with positionId.
        if (postError) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("" + error_code, error_message);
            MobclickAgent.onEventObject(context, "error", map);
            com.quavilia.guest.mob.bean.Exception exception = new com.quavilia.guest.mob.bean.Exception(error_code, error_message,apiPath,err_msg);
            Gson gson = new Gson();
            String errorStr = gson.toJson(exception);
            UMCrash.generateCustomLog(errorStr, positionId);
        }
    }

    /**
     * 停止执行线程
     */
    public synchronized void shutdownExecutor() {
        // shutdownNow interrupts a running report and discards queued ones, so pending events are
        // lost. Clearing the field makes the next report create a fresh executor instead of
        // submitting to a terminated one, which would reject the task.
        ExecutorService current = executor;
        if (current != null) {
            current.shutdownNow();
            executor = null;
        }
    }

    /**
     * 自定义事件
     */
    public void reportCustomEvent(String ad_code, String ad_id, String ad_type) {
        // Sends a MobclickAgent event whose id is ad_code and whose single attribute maps ad_id to
        // ad_type, using the application context.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(ad_id, ad_type);
        MobclickAgent.onEventObject(BookApplication.getInstance().getContext(), ad_code, map);
    }

    /**
     * 广告点击统计
     */
    public void reportAdClick(String ad_source, String ad_position, String ad_type, String ad_code, String error_code, String err_msg) {
        // Status "2"; err_msg ends up in the event field of the Event.
        reportEvent(ad_source, ad_position, ad_type, ad_code, "2", error_code, err_msg);
    }

    /**
     * 广告展示统计
     */
    public void reportAdShow(String ad_source, String ad_position, String ad_type, String ad_code) {
        // Status "1", with error code "0" and an empty event.
        reportEvent(ad_source, ad_position, ad_type, ad_code, "1", "0", "");
    }

    /**
     * 广告错误统计
     */
    public void reportAdError(String ad_source, String ad_position, String ad_type, String ad_code, String error_code, String err_msg) {
        // Status "4", with the caller's error code and message.
        reportEvent(ad_source, ad_position, ad_type, ad_code, "4", error_code, err_msg);
    }

    /**
     * 广告跳过统计
     */
    public void reportAdSkip(String ad_source, String ad_position, String ad_type, String ad_code) {
        // Status "3", with error code "0" and an empty event, as for a show.
        reportEvent(ad_source, ad_position, ad_type, ad_code, "3", "0", "");
    }

    /**
     * 上报日活
     */
    public synchronized void reportUv(String type) {
        // No input check here; an empty type or missing user id is filtered inside
        // UvReportTask.run after the task is queued.
        TaggedLogger.log(TAG, "reportUV-->sceneType:" + type);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new UvReportTask(type));
    }

    public void reportError(Context context, String positionId, int errorCode, String errorMessage, String apiPath) {
    }

    public class UvReportTask implements Runnable {
        public String reportType;

        public UvReportTask(String reportType) {
            this.reportType = reportType;
        }

        @Override
        public void run() {
            // Without a type and a current user id the task ends with no request. The payload is
            // built by concatenation, e.g. type "a" and user "7" give {"type":"a","userid":"7"},
            // then URL-encoded into the data parameter.
            if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                ApkConfig configEntity = AppConfig.getInstance().getApkConfig(BookApplication.getInstance().getContext());
                HashMap<String, String> paramMap = new HashMap<String, String>();
                String data = "{\"type\":\"" + reportType + "\",\"userid\":\"" + UserManager.getInstance().getUserId() + "\"}";
                try {
                    paramMap.put("data", URLEncoder.encode(data, "UTF-8"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Seconds by integer division: 12345678 ms gives "12345".
                long currentTimeMillis = System.currentTimeMillis();
                String timestamp = String.valueOf(currentTimeMillis / 1000);
                paramMap.put("timestamp", timestamp);
                // Without an ApkConfig the site id falls back to the channel and the soft id to
                // "10000"; EventReportTask uses "0" in the same case.
                paramMap.put("site_id", configEntity != null ? configEntity.getSite_id() : ApkInfo.getInstance().getChannel());
                paramMap.put("soft_id", configEntity != null ? configEntity.getSoft_id() : "10000");

                String url = buildUrl(AdReporter.this, ApiUrls.getInstance().buildUvUrl(), paramMap);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                try {
                    // Blocks the executor thread until a response or one of the timeouts from
                    // obtainHttpClient; IO and runtime failures are printed and the report is not
                    // retried.
                    Response response = getHttpClient(AdReporter.this).newCall(request).execute();
                    if (response != null) {
                        String string = response.body().string();
                        TaggedLogger.log(TAG, "UVRunnable-->response:" + string);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class EventReportTask implements Runnable {

        public Event event;

        public EventReportTask(Event event) {
            this.event = event;
        }

        @Override
        public void run() {
            Response response;
            if (event != null) {
                ApkConfig currentApk = AppConfig.getInstance().getApkConfig(BookApplication.getInstance().getContext());
                // The ids are written onto the Event just before serialization, so they reflect
                // the config at send time, not at report time.
                if (currentApk != null) {
                    event.setSite_id(currentApk.getSite_id());
                    event.setSoft_id(currentApk.getSoft_id());
                } else {
                    event.setSite_id(ApkInfo.getInstance().getChannel());
                    event.setSoft_id("0");
                }

                HashMap<String, String> hashMap = new HashMap<String, String>();
                Gson gson = AdReporter.getGson(AdReporter.this);
                String logStr = gson.toJson(event, new TypeToken<Event>() {
                }.getType());
                try {
                    // The timestamp shares this try, so a failed encoding would drop it too; UTF-8
                    // is a standard charset, so the catch is not expected to run.
                    hashMap.put("data", URLEncoder.encode(logStr, "UTF-8"));
                    long currentTimeMillis = System.currentTimeMillis();
                    hashMap.put("timestamp", String.valueOf(currentTimeMillis / 1000));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = AdReporter.buildUrl(AdReporter.this, ApiUrls.getInstance().buildLogsUrl(), hashMap);
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                try {
                    response = getHttpClient(AdReporter.this).newCall(request).execute();
                    if (response != null) {
                        response.body().string();
                    }
                    // Cleared only after a call that did not throw; on failure the catch blocks
                    // just print the stack trace.
                    event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These static forwarders let the inner tasks reach the private lazy getters and appendParams
     * through AdReporter.this.
     */
    public static Gson getGson(AdReporter reporter) {
        return reporter.obtainGson();
    }

    public static String buildUrl(AdReporter reporter, String baseUrl, Map<String, String> paramMap) {
        return reporter.appendParams(baseUrl, paramMap);
    }

    public static OkHttpClient getHttpClient(AdReporter reporter) {
        return reporter.obtainHttpClient();
    }

    /**
     * Values are appended exactly as given; the tasks encode the data value themselves before
     * calling. A null or empty map returns the base URL unchanged.
     */
    private String appendParams(String baseUrl, Map<String, String> paramMap) {
        StringBuilder sb = new StringBuilder(baseUrl);
        if (paramMap != null && paramMap.size() > 0) {
            int index = 0;
            // E.g. "/logs" with {timestamp=1, data=x} gives "/logs?timestamp=1&data=x". A base
            // that already has "?" gets "&timestamp=1&data=x". Order follows HashMap iteration.
            boolean append2Ampersand = baseUrl.contains("?");//只要有一个"?"就只能使用"&"拼接
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                if (index == 0 && !append2Ampersand) {
                    sb.append("?" + entry.getKey()).append("=").append(entry.getValue());
                } else {
                    sb.append("&" + entry.getKey()).append("=").append(entry.getValue());
                }
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Built on first call with 15-second connect, write and read timeouts; Proxy.NO_PROXY sends
     * every request direct, ignoring any system proxy setting.
     */
    private OkHttpClient obtainHttpClient() {
        if (this.httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            httpClient = builder.build();
        }
        return this.httpClient;
    }

    private Gson obtainGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

}
