/*
 * Checks HttpUtils' static query helpers without a server. buildQueryString, with both flags true,
 * drops empty values, sorts the keys and encodes. appendQuery adds once_code, timestamp and
 * signature to the caller's map, alongside the common parameters. The signature test rebuilds the
 * signed string by hand in sorted key order and compares a slice of its MD5 hex. tearDown clears
 * the static common parameters.
 */
package android;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * HttpUtils' query building and request signing, which every request rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsSigningTest {

    @After
    public void tearDown() {
        HttpUtils.setCommonParams(null);
    }

    @Test
    public void queryDropsEmptyValuesSortsKeysAndEncodes() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "x y");
        params.put("a", "1");
        params.put("empty", "");
        params.put("none", null);

        // The keys come out as a, then b, and the space in "x y" is form-encoded as +.
        assertEquals("a=1&b=x+y", HttpUtils.buildQueryString(params, true, true));
        // Dropped from the map itself, so they are not sent either.
        assertFalse(params.containsKey("empty"));
        assertFalse(params.containsKey("none"));
    }

    @Test
    public void signatureIsTakenFromTheHashOfTheSortedQuery() throws Exception {
        HttpUtils.setCommonParams(Collections.singletonMap("device_id", "dev-1"));
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");

        String url = HttpUtils.appendQuery("http://127.0.0.1:8765/user/cartoon_list", params);

        String signature = params.get("signature");
        // The keys are in alphabetical order, the common device_id included and signature itself
        // left out. The generated once_code and timestamp are read back from the map.
        String signed = "device_id=dev-1&once_code=" + params.get("once_code") + "&page=2&timestamp=" + params.get("timestamp");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // %032x pads the hash to 32 hex digits, so leading zeros cannot shift characters 5 to 20,
        // the 16 that are compared.
        String hex = String.format("%032x", new BigInteger(1, md5));
        assertEquals(hex.substring(5, 21), signature);
        assertTrue(url.startsWith("http://127.0.0.1:8765/user/cartoon_list?"));
        assertTrue(url.contains("signature=" + signature));
    }

    @Test
    public void queryValuesAreEncodedInTheUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "a b&c=漫");

        String url = HttpUtils.appendQuery("http://127.0.0.1:8765/search", params);

        // Unlike buildQueryString, a space becomes %20 here. The &, the = and the multibyte
        // character are percent-encoded from their UTF-8 bytes.
        assertTrue(url, url.contains("keyword=a%20b%26c%3D%E6%BC%AB"));
    }
}
