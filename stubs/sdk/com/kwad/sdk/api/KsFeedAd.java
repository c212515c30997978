package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's feed ad (com.kwad.sdk.api.KsFeedAd); the app only holds a reference.
 */
public interface KsFeedAd {
}
