/*
 * Singleton whose only reaction to a finished request is one info line under the SDK log tag.
 */
package com.oblelio.fusionsdk.util;

/**
 * Told by RequestHandler when a request queued with arg2 == 1 has finished.
 */
public final class RequestDoneNotifier {
	private static RequestDoneNotifier instance = new RequestDoneNotifier();

	public static RequestDoneNotifier getInstance() {
		return instance;
	}

	public void onRequestDone() {
		JyLog.i("request done");
	}
}
