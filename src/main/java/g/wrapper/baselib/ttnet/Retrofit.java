/*
 * Turns an annotated request interface into a dynamic proxy. Each call of an interface method
 * reads the method and parameter annotations into a fresh HttpCall and resolves its path against
 * the base URL. It then returns either the call itself or a LiveData that wraps it. That wrapper
 * sends the request at most once and publishes the response or the error as an ApiResponse.
 */
package g.wrapper.baselib.ttnet;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Request interfaces as HttpCalls built from their annotations; a LiveData call starts when first
 * observed, if its execute flag is true.
 */
public class Retrofit {
    private final String baseUrl;

    public Retrofit(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        // Methods declared by Object, such as toString or equals, run on this Retrofit instance
        // instead of building a request.
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // args is null for a method without parameters; an empty array lets the parameter loop
            // run zero times.
            HttpCall<Object> call = buildCall(method, args == null ? new Object[0] : args);
            if (method.getReturnType() == LiveData.class) {
                return new CallLiveData<>(call);
            }
            return call;
        });
    }

    private HttpCall<Object> buildCall(Method method, Object[] args) {
        // The return type must be parameterized or the cast in typeArgument throws. Example:
        // Call<Foo> gives Foo, while LiveData<ApiResponse<Foo>> first gives ApiResponse<Foo> and
        // then Foo, so HttpCall parses the inner body type.
        Type type = typeArgument(method.getGenericReturnType());
        if (method.getReturnType() == LiveData.class) {
            type = typeArgument(type);
        }
        HttpCall<Object> call = new HttpCall<>(type);
        String path = "";
        // If both GET and POST are present, the one met later in the loop wins; FormUrlEncoded
        // only takes effect on a POST.
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof GET) {
                call.method = "GET";
                path = ((GET) a).value();
            } else if (a instanceof POST) {
                call.method = "POST";
                path = ((POST) a).value();
            } else if (a instanceof FormUrlEncoded) {
                call.form = true;
            }
        }
        Annotation[][] params = method.getParameterAnnotations();
        // Each parameter's annotations are checked in turn; a parameter with none of these
        // annotations is ignored.
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : params[i]) {
                if (a instanceof Execute) {
                    // Unboxes the argument, so an Execute parameter must not be null.
                    call.execute = (Boolean) args[i];
                } else if (a instanceof Url) {
                    // A Url argument replaces any path from GET or POST; resolve keeps an absolute
                    // URL whole, which is why the passport test works with an unused base URL.
                    path = (String) args[i];
                } else if (a instanceof FieldMap) {
                    putAll(call.fields, (Map<?, ?>) args[i]);
                } else if (a instanceof QueryMap) {
                    putAll(call.query, (Map<?, ?>) args[i]);
                } else if (a instanceof Query && args[i] != null) {
                    // Null Query arguments are skipped, whereas FieldMap and QueryMap entries with
                    // null values become the text "null".
                    call.query.put(((Query) a).value(), String.valueOf(args[i]));
                } else if (a instanceof Body) {
                    call.jsonBody = args[i];
                } else if (a instanceof HeaderList && args[i] != null) {
                    // Unchecked cast: the argument is taken to be a List of Header.
                    call.headers.addAll((List<Header>) args[i]);
                }
            }
        }
        call.url = java.net.URI.create(baseUrl).resolve(path).toString();
        return call;
    }

    /**
     * Converts keys and values with String.valueOf, so a number is sent as its text; a later
     * duplicate key overwrites the earlier one, and a null map adds nothing.
     */
    private static void putAll(Map<String, String> target, Map<?, ?> values) {
        if (values != null) {
            for (Map.Entry<?, ?> e : values.entrySet()) {
                target.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
    }

    private static Type typeArgument(Type type) {
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * started keeps the request to one send, even when the LiveData becomes inactive and then
     * active again.
     */
    private static final class CallLiveData<T> extends LiveData<ApiResponse<T>> {
        private final HttpCall<T> call;
        private boolean started;

        CallLiveData(HttpCall<T> call) {
            this.call = call;
        }

        @Override
        protected void onActive() {
            // With execute false the LiveData never gets a value; once started is set, a later
            // activation keeps the earlier value instead of sending again.
            if (!call.execute || started) {
                return;
            }
            started = true;
            call.enqueue(new NetCallback<T>() {
                @Override
                public void onResponse(NetCall<T> c, NetResponse<T> response) {
                    // setValue is used because HttpCall.enqueue delivers on the main thread;
                    // LiveData rejects setValue from other threads.
                    setValue(new ApiResponse<>(response));
                }

                @Override
                public void onFailure(NetCall<T> c, Throwable t) {
                    setValue(new ApiResponse<>(t));
                }
            });
        }
    }
}
