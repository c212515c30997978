/*
 * Holds a string value and an int code with an absolute expiry time in epoch milliseconds.
 */
package app.config.value.data;

/**
 * A cached value with its code; it expires one day after construction.
 */
public class ValueData {
    public String value = null;
    public long expiresAt;
    public int code;

    public ValueData(String data, int code) {
        this.value = data;
        this.code = code;
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, and the long suffix keeps the product in long
        // arithmetic.
        long ONE_DAY_MILL_SECONDS = 24 * 60 * 60 * 1000L;
        this.expiresAt = System.currentTimeMillis() + ONE_DAY_MILL_SECONDS;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt +
                '}';
    }
}
