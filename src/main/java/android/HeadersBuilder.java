package android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Own type in the place of Glide's LazyHeaders (whose build() gives Glide's Headers, not
 * android.Headers): builds the Headers.DEFAULT set, the User-Agent the system gives.
 */
public class HeadersBuilder {

    public static class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder() {
            String agent = System.getProperty("http.agent");
            if (agent != null && !agent.isEmpty()) {
                headers.put("User-Agent", agent);
            }
        }

        public Headers build() {
            final Map<String, String> result = Collections.unmodifiableMap(new HashMap<>(headers));
            return new Headers() {
                @Override
                public Map<String, String> getHeaders() {
                    return result;
                }
            };
        }
    }
}
