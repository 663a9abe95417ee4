/*
 * Forwards a click on the close button to its CloseCallback.
 */
package com.tormeren;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener
{
	final ActivityContext owner;
	final CloseCallback closeListener;

	CloseButtonClickListener(ActivityContext activityContext, CloseCallback closeCallback)
	{
		this.owner = activityContext;
		this.closeListener = closeCallback;
	}

	@Override
	public final void onClick(View v)
	{
		closeListener.onClose();
	}
}
