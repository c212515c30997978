package android;

import android.text.TextUtils;

import com.quavilia.guest.mob.bean.PostConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter: holds the attached view, the in-flight flag and the running requests, which are
 * cancelled when the view detaches.
 */
public abstract class ChapterPresenter<V> {
    /**
     * The encrypt, forceGet and json flags that presenters pass to ApiClient.request: a form POST
     * with a plain answer.
     */
    public static final boolean DEFAULT_ENCRYPT = false;
    public static final boolean DEFAULT_FORCE_GET = false;
    public static final boolean DEFAULT_JSON = false;

    protected V view;
    protected boolean isLoading;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
        subscriptions.clear();
    }

    public boolean isRequesting() {
        return isLoading;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * A fresh map for the request's own params; the common and security params are added by
     * HttpUtils when the request is built.
     */
    public Map<String, String> buildParams(String url) {
        return new HashMap<>();
    }

    /**
     * An ad config asks for ad rows when it names where they go (show_index).
     */
    public boolean isAdRequired(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getShow_index());
    }
}
