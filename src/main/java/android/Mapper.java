package android;

/**
 * 转换器接口
 */
public interface Mapper<T, R> extends BaseFunction {
    /**
     * Converts one value of type T into a result of type R.
     */
    R call(T from);
}
