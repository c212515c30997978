package com.kwad.sdk.api.proxy;

import android.app.Activity;

/**
 * Stand-in for Kuaishou's ad activity base (com.kwad.sdk.api.proxy.BaseProxyActivity); the app only
 * tests activities against it.
 */
public class BaseProxyActivity extends Activity {
}
