package android;

/**
 * Small string building helpers, including the base URL that every API path is appended to.
 */
public class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String start, Object value) {
        return start + value;
    }

    /**
     * Appends the base URL, always ending in "/".
     */
    public static StringBuilder appendBaseUrl(StringBuilder sb) {
        String base = HostManager.getInstance().getBaseUrl();
        sb.append(base);
        if (!base.endsWith("/")) {
            sb.append("/");
        }
        return sb;
    }

    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
