/*
 * Runs on the request thread's looper and performs each queued message as a blocking POST. The URL
 * and params come from the bundle, the callback from obj, and the request code from what.
 */
package com.oblelio.fusionsdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.RequestDoneNotifier;

public final class RequestHandler extends Handler {
    public RequestHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        HttpPoster.postWithRetry(bundle.getString("url_key"), (JyRequestCallback) message.obj, message.what, bundle.getString("parames"));
        // An arg2 of 1 also signals RequestDoneNotifier. RequestThread.enqueue sets arg2 to -1, so
        // its messages skip this.
        if (message.arg2 == 1) {
            RequestDoneNotifier.getInstance().onRequestDone();
        }
    }
}
