/*
 * Dialog button listener with an empty onClick, so clicking adds no behavior.
 */
package com.oblelio.fusionsdk.util;

import android.content.DialogInterface;

final class IgnoreClickListener       implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
