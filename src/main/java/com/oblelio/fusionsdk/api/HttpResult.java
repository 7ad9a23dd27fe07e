package com.oblelio.fusionsdk.api;

/**
 * The outcome of one POST: success marks HTTP 200, and body holds the response text or an error
 * message.
 */
public final class HttpResult {
    public boolean success = false;
    public String body = null;
}
