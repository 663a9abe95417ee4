/*
 * Shows a message as a long toast centred on screen. It must run on a thread with a Looper, which
 * Notifier ensures by posting it to the main looper.
 */
package com.tormeren;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

final class ToastRunnable implements Runnable
{
	final Context context;
	final String message;

	ToastRunnable(Context context, String message)
	{
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run()
	{
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		// Centre gravity with zero offsets places the toast in the middle of the screen instead of
		// its default spot.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
