/*
 * Declares a one-argument conversion from a T to an R, typed as an rx Function.
 */
package android;

import rx.functions.Function;

/**
 * 转换器接口
 */
public interface Mapper<T, R> extends Function {
    R call(T from);
}
