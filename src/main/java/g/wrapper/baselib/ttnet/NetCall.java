package g.wrapper.baselib.ttnet;

import java.io.IOException;

/**
 * One request; enqueue runs it off the main thread and answers on the main thread.
 */
public interface NetCall<T> {
    void enqueue(NetCallback<T> callback);

    NetResponse<T> execute() throws IOException;
}
