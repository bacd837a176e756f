// Stand-in for the HTTP library's StringRequest (obfuscated name): a form POST whose body comes from getParams().
package com.a.a.a;

import com.a.a.r;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class w {
    private final String url;
    private final r.b_2<String> listener;
    private final r.a_2 errorListener;

    // method 1 = POST, the only one used; the queue always POSTs.
    public w(int method, String url, r.b_2<String> listener, r.a_2 errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    protected Map<String, String> getParams() {
        return new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    public String getBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    public void deliverResponse(String response) {
        if (listener != null) listener.onResponse(response);
    }

    public void deliverError(com.a.a.w error) {
        if (errorListener != null) errorListener.onErrorResponse(error);
    }
}
