/*
 * Turns a server link into an activity launch from the application context. Web links open the web
 * screen by class name. Links in the app's configured scheme with host jump open a screen chosen
 * by a numeric type. Anything else is ignored.
 */
package android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.cartoon.activity.CategoryBaseActivity;
import com.quavilia.guest.cartoon.activity.ChargeActivity;
import com.quavilia.guest.cartoon.activity.RecommendsBaseActivity;

/**
 * Opens a server jump_url: http(s) pages in the web screen with "url" and "title", and
 * "&lt;scheme&gt;://jump?type=N&amp;..." in the app's own screens, the query handed on as extras.
 */
public class Router {
    public static final String WEB_ACTIVITY = "com.quavilia.guest.game.WebActivity";

    public static void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The scheme check ignores case, so HTTPS links also open the web screen; the title extra
        // is null when the query has no title.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            openWithParams(WEB_ACTIVITY, "url", url, "title", uri.getQueryParameter("title"));
            return;
        }
        // The scheme and the jump host must both match; for example, a link in the app's scheme
        // with any other host is dropped.
        if (!TextUtils.equals(scheme, AppConfig.getInstance().getStrings().getScheme())
                || !"jump".equals(uri.getHost())) {
            return;
        }
        Class<?> target;
        String type = uri.getQueryParameter("type");
        if ("101".equals(type)) {
            target = CategoryBaseActivity.class;
        } else if ("102".equals(type)) {
            target = ChargeActivity.class;
        } else if ("103".equals(type)) {
            target = RecommendsBaseActivity.class;
        } else {
            return;
        }
        Context context = BookApplication.getInstance();
        Intent intent = new Intent(context, target);
        // Every query parameter, type included, becomes a string extra; a repeated key keeps its
        // first value.
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        start(context, intent);
    }

    public static void openWithParams(String className, String key1, String value1, String key2, String value2) {
        Context context = BookApplication.getInstance();
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK is needed because the context is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
