package com.anythink.splashad.api;

/**
 * Stand-in for AnyThink's ATSplashAdExtraInfo (com.anythink.splashad.api): passed on dismiss, no
 * member is read.
 */
public class ATSplashAdExtraInfo {
}
