/*
 * Runs a single request, either blocking in execute or on a shared thread pool through enqueue.
 * The URL is built from url plus the encoded query map, every header is set, and a POST also
 * writes a form-encoded or Gson JSON body. Retrofit.buildCall fills the package-private fields
 * before any call is made. A non-2xx status or an empty body gives a response with a null body
 * rather than an exception. Thrown I/O and runtime errors reach onFailure, and enqueue posts both
 * outcomes to the main looper.
 */
package g.wrapper.baselib.ttnet;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One HTTP request over HttpURLConnection; a body is kept as a String or parsed by Gson into the
 * declared type.
 */
final class HttpCall<T> implements RetrofitCall<T> {
    /**
     * Cached pool: each enqueue reuses an idle thread or starts a new one, with no upper bound.
     */
    private static final Executor IO = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    static {
        // Keeps the passport session cookie for the requests that follow a passport login.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    private final Type bodyType;
    /**
     * Defaults to GET; Retrofit.buildCall overwrites it from the method's GET or POST annotation.
     */
    String method = "GET";
    String url;
    /**
     * When true a POST sends fields form-encoded, otherwise it sends jsonBody as JSON; it has no
     * effect on GET.
     */
    boolean form;
    /**
     * Read only by Retrofit's LiveData wrapper; execute and enqueue here ignore it.
     */
    boolean execute = true;
    Object jsonBody;
    /**
     * Insertion-ordered maps, so the encoded query and form strings keep the order in which
     * parameters were put.
     */
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, String> query = new LinkedHashMap<>();
    final List<Header> headers = new ArrayList<>();

    HttpCall(Type bodyType) {
        this.bodyType = bodyType;
    }

    @Override
    public void enqueue(NetCallback<T> callback) {
        // Created on the calling thread but bound to the main looper, so both callbacks run on the
        // main thread whichever thread called enqueue.
        Handler main = new Handler(Looper.getMainLooper());
        IO.execute(() -> {
            try {
                NetResponse<T> response = execute();
                main.post(() -> callback.onResponse(this, response));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onFailure(this, e));
            }
        });
    }

    @Override
    public void enqueue(ResponseCallback<T> callback) {
        enqueue(new NetCallback<T>() {
            @Override
            public void onResponse(NetCall<T> call, NetResponse<T> response) {
                // The cast holds because both return statements in execute build a
                // RetrofitResponse.
                callback.onResponse(HttpCall.this, (RetrofitResponse<T>) response);
            }

            @Override
            public void onFailure(NetCall<T> call, Throwable t) {
                callback.onFailure(HttpCall.this, t);
            }
        });
    }

    @Override
    public RetrofitResponse<T> execute() throws IOException {
        String target = query.isEmpty() ? url : url + "?" + encode(query);
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method);
        for (Header header : headers) {
            connection.setRequestProperty(header.name, header.value);
        }
        // Only POST writes a body; on a GET, fields and jsonBody are never sent.
        if ("POST".equals(method)) {
            // On a JSON POST a null jsonBody writes an empty body, not the text null.
            String body = form ? encode(fields) : jsonBody == null ? "" : GSON.toJson(jsonBody);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", form ? "application/x-www-form-urlencoded" : "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        // Statuses of 400 and above are read from the error stream, which can be null; read then
        // returns an empty string.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = read(in);
        connection.disconnect();
        // Example: a 404 carrying an HTML page, or a 204 with nothing, returns its code with a
        // null body, so callers check isSuccessful or body.
        if (code < 200 || code >= 300 || text.isEmpty()) {
            return new RetrofitResponse<>(code, null);
        }
        // A String body type skips Gson and returns the raw text; any other type is parsed as
        // JSON, which throws a runtime exception on malformed text.
        return new RetrofitResponse<>(code, bodyType == String.class ? (T) text : GSON.fromJson(text, bodyType));
    }

    /**
     * Joins entries as key=value pairs separated by ampersands, with both parts UTF-8 URL-encoded;
     * an empty map gives an empty string.
     */
    private static String encode(Map<String, String> values) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it; a null stream gives an empty string.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
