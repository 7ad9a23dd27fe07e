/*
 * Dialog button listener whose onClick is empty, so clicking adds no action.
 */
package com.oblelio.fusionsdk.util;

import android.content.DialogInterface;

final class DismissClickListener       implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
