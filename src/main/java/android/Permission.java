package android;

/**
 * A runtime permission, by its manifest name.
 */
public class Permission {
    public final String key;

    public Permission(String key) {
        this.key = key;
    }
}
