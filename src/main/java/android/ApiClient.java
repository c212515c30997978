package android;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.mob.RewardActivity;
import com.quavilia.guest.mob.bean.PostConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The app's calls to its backend: each request is built and signed by HttpUtils, sent with OkHttp
 * and its answer parsed by Gson into the given type.
 */
public class ApiClient {
    public static volatile ApiClient instance;
    public OkHttpClient client;
    public final Gson gson = new Gson();
    /**
     * Set while a splash or reward ad screen is up.
     */
    public boolean adShowing;
    /**
     * Set once checkVipStatus has confirmed the user's VIP with the server.
     */
    public boolean vipChecked;
    /**
     * Answers the current requestPostConfig; RewardActivity completes it.
     */
    public PublishSubject<PostConfig> postSubject;
    public String adSource;

    public static ApiClient getInstance() {
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
            return instance;
        }
    }

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = HttpUtils.newOkHttpClient().build();
        }
        return client;
    }

    /**
     * One call to url with params (plus the common and security params), parsed into type.
     * forceGet sends the params as a query; otherwise they are POSTed as a form, or as JSON when
     * json is set. encrypt asks the server for an encrypted answer. The Observable is raw: the
     * caller's subscriber names the type that type describes.
     */
    public Observable request(final String url, final Type type, final Map<String, String> params,
                              final boolean encrypt, final boolean forceGet, final boolean json) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Request request = forceGet
                        ? HttpUtils.newRequestBuilder(HttpUtils.appendQuery(url, params)).build()
                        : HttpUtils.buildPostRequest(url, params, null, false, json, encrypt);
                Response response = getClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    return gson.fromJson(HttpUtils.readStream(response.body().byteStream()), type);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    /**
     * While an ad screen is up, the app's own background/foreground actions wait.
     */
    public boolean isBusy() {
        return adShowing;
    }

    public boolean isReady() {
        return vipChecked;
    }

    /**
     * Reloads the user info; the VIP counts as checked while the server still says VIP.
     */
    public void checkVipStatus(Context context, final Listener listener) {
        final boolean firstLaunch = !vipChecked;
        UserManager.getInstance().fetchUserInfo(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                vipChecked = UserManager.getInstance().isBookVip();
                if (listener != null) {
                    listener.onResult(true, firstLaunch);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onResult(false, firstLaunch);
                }
            }
        });
    }

    public interface Listener {
        void onResult(boolean success, boolean firstLaunch);
    }

    /**
     * The ad post config of one reward request: opens RewardActivity for the reward video of the
     * ad_code_config's reward slot; the subject hands back its PostConfig, or null without a
     * reward, when the page closes.
     */
    public Observable<PostConfig> requestPostConfig(String type, String scene, int window) {
        postSubject = PublishSubject.create();
        adSource = null;
        AdConfig.getInstance().selectReward();
        Context context = BookApplication.getInstance().getContext();
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("scene", scene);
        intent.putExtra("window", window);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return postSubject;
    }

    public Subject<PostConfig, PostConfig> getPostSubject() {
        return postSubject;
    }

    /**
     * The ad source (ad network) of the reward video that played last.
     */
    public void reportPlay(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }

    public void reportAdResult(boolean rewarded, boolean clicked) {
        if (clicked) {
            AdReporter.getInstance().reportAdClick(getAdSource(), AdSlots.DEFAULT_SCENE, AdSlots.TYPE_REWARD_VIDEO,
                    AdConfig.getInstance().getPlacementId(), "0", "");
        }
    }
}
