/*
 * Handler subclass bound to a given looper, with an optional message callback; it adds nothing
 * else.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;


public class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
