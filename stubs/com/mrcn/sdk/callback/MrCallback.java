// Stand-in for the maoer channel SDK (sign-in and billing service), written from SDKmaoerAdapter's calls.
package com.mrcn.sdk.callback;

import com.mrcn.sdk.entity.MrError;

public interface MrCallback<T> {
    void onSuccess(T t);

    void onFail(MrError error);
}
