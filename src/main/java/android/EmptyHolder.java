package android;

/**
 * 空占位符
 */
public final class EmptyHolder {
}
