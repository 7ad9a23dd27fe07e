/*
 * Dialog button listener that cancels the dialog it was clicked in, whichever button id fired it.
 */
package com.oblelio.fusionsdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final FusionSDK sdk;

    CancelClickListener(FusionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
