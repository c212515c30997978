package com.umeng.commonsdk.listener;

/**
 * Stand-in for Umeng's OAID callback (com.umeng.commonsdk.listener.OnGetOaidListener).
 * Served as com.umeng.umsdk:common 9.8.9, whose classes fail JVM verification ("Expecting a stackmap frame").
 */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
