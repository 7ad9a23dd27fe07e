/*
 * Used by getExtrasConfig: it passes any response body on as extend event 2, whatever isOK and the
 * API code say, and always returns false.
 */
package com.oblelio.fusionsdk.adapter;

import com.oblelio.fusionsdk.inf.JyRequestCallback;

final class ExtendRequestCallback implements JyRequestCallback {
  final BaseAdapter adapter;

  ExtendRequestCallback(BaseAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final boolean onRequestCallback(int API_code, boolean isOK, String resultStr) {
    adapter.afterExtendSDK(2, resultStr);
    return false;
  }
}
