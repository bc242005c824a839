/*
 * An asynchronous or blocking request, implemented by HttpCall; execute throws on I/O failure.
 */
package g.wrapper.baselib.ttnet;

import java.io.IOException;

public interface NetCall<T> {
    void enqueue(NetCallback<T> callback);

    NetResponse<T> execute() throws IOException;
}
