/*
 * Supplies request headers as a string map. DEFAULT comes from an unconfigured
 * HeadersBuilder.Builder, while NONE returns an empty, immutable map.
 */
package android;

import java.util.Collections;
import java.util.Map;

public interface Headers {
    Headers DEFAULT = new HeadersBuilder.Builder().build();
    @Deprecated
    Headers NONE = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };

    Map<String, String> getHeaders();
}
