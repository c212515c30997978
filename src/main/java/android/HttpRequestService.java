/*
 * HTTP client contract returning the project's Response type. It covers full requests with form
 * fields, headers, optional encryption and forced GET, raw bodies posted with an OkHttp MediaType,
 * simple requests without the encryption option, asynchronous variants that report through
 * HttpCallback, and cancellation by tag.
 */
package android;

import com.net.api.bean.NullException;
import com.net.api.bean.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;

public interface HttpRequestService {

    void cancelRequest(String tag);

    /**
     * forceGet and sync are separate flags; the asynchronous variant takes both and adds a
     * callback.
     */
    Response request(String url, Map<String, String> form, Map<String,String> headers,
                            boolean encrypt, boolean forceGet, boolean sync) throws IOException, NullException;

    Response postRaw(String url, Map<String,String> headers, MediaType mediaType,
                               String data) throws IOException, NullException;

    void requestAsync(String url, Map<String, String> form, Map<String,String> headers,
                            boolean encrypt, boolean forceGet, boolean sync, HttpCallback callback) throws IOException, NullException;

    Response requestSimple(String url, Map<String, String> form, Map<String,String> headers,
                           boolean forceGet) throws IOException;

    void requestSimpleAsync(String url, Map<String, String> form, Map<String,String> headers,
                                  boolean forceGet, HttpCallback callback) throws IOException, NullException;
}
