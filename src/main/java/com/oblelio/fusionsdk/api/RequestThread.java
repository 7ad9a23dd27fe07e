/*
 * A lazily started background HandlerThread that runs HTTP requests one at a time in arrival
 * order. enqueue packs the URL, params, callback and request code into a Message for a
 * RequestHandler on this thread's looper.
 */
package com.oblelio.fusionsdk.api;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.oblelio.fusionsdk.inf.JyRequestCallback;

public final class RequestThread extends HandlerThread {
    private static RequestThread instance;
    private RequestHandler handler;

    private RequestThread(String name) {
        super(name);
    }

    /**
     * Synchronized so only one thread is created. getLooper waits until the started thread has
     * prepared its looper, so the handler can be built right away.
     */
    public static synchronized RequestThread getInstance() {
        if (instance == null) {
            instance = new RequestThread("work");
            instance.start();
            instance.handler = new RequestHandler(instance.getLooper());
        }
        return instance;
    }

    public final void enqueue(String url, String params, JyRequestCallback callback, int msgType) {
        if (this.handler == null) {
            this.handler = new RequestHandler(getInstance().getLooper());
        }

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("parames", params);
        bundle.putString("url_key", url);
        message.setData(bundle);
        message.what = msgType;
        message.obj = callback;
        // -1 keeps the handler from firing RequestDoneNotifier for these requests.
        message.arg2 = -1;
        this.handler.sendMessage(message);
    }
}
