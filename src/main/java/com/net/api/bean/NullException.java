package com.net.api.bean;

/**
 * Thrown when a call gets no body back.
 */
public class NullException extends Exception {
}
