/*
 * Combines two or three classes into one value key whose equals and hashCode cover all three
 * fields, with a missing third class held as null.
 */
package android;

import android.support.annotation.NonNull;
import com.bumptech.glide.util.Util;
import android.support.annotation.Nullable;

/**
 * A class combining multiple classes into a key.
 */
public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves all fields null; set must be called before equals or hashCode, which dereference
     * first and second.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        set(first, second);
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second,
        @Nullable Class<?> third) {
        set(first, second, third);
    }

    /**
     * Clears third, so a three-class key reused with two classes does not keep its old third
     * class.
     */
    public void set(@NonNull Class<?> first, @NonNull Class<?> second) {
        set(first, second, null);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        // Prints only first and second, so keys that differ only in third print the same.
        return StringHelper.newBuilder("MultiClassKey{first=").append(first).append(", second=").append(second)
            .append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MultiClassKey.class != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        return Util.bothNullOrEqual(third, that.third);

    }

    @Override
    public int hashCode() {
        // Uses factor 31, and a null third adds 0, so (A, B, null) hashes to 31 * (31 *
        // A.hashCode() + B.hashCode()).
        int hashCode = first.hashCode();
        hashCode = 31 * hashCode + second.hashCode();
        hashCode = 31 * hashCode + (third != null ? third.hashCode() : 0);
        return hashCode;
    }
}
