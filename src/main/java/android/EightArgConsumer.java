/*
 * An rx Action callback that consumes eight typed arguments and returns nothing.
 */
package android;

import rx.functions.Action;

public interface EightArgConsumer<T1, T2, T3, T4, T5, T6, T7, T8> extends Action {

    void accept(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
}
