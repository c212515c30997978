/*
 * Declares a single accessor for an identifier that may be null.
 */
package android;

import android.support.annotation.Nullable;

public interface Identifiable {
    @Nullable
    String getIdentifier();
}
