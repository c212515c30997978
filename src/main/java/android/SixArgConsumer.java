package android;

import rx.functions.Action;

/**
 * 6 Parameter Consumer
 * @param <T1>  the {@code p0} type
 * @param <T2>  the {@code p1} type
 * @param <T3>  the {@code p2} type
 * @param <T4>  the {@code p3} type
 * @param <T5>  the {@code p4} type
 * @param <T6>  the {@code p5} type
 **/
public interface SixArgConsumer<T1, T2, T3, T4, T5, T6> extends Action {

    /**
     * Called with six parameters.
     *
     * @param p0 the {@code p0} parameter
     * @param p1 the {@code p1} parameter
     * @param p2 the {@code p2} parameter
     * @param p3 the {@code p3} parameter
     * @param p4 the {@code p4} parameter
     * @param p5 the {@code p5} parameter
     */
    void accept(T1 p0, T2 p1, T3 p2, T4 p3, T5 p4, T6 p5);
}
