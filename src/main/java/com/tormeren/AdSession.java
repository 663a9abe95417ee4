/*
 * An abstract RelativeLayout base for ad views. It tracks window attachment in its own flag and
 * forwards each attach or detach to at most one listener of each kind. Subclasses supply the
 * AdChoices, close button and countdown timer behaviour declared here. destroy empties the view of
 * children.
 */
package com.tormeren;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AdSession extends RelativeLayout
{

	public static final int LEFT_TOP = 0;
	public static final int LEFT_BOTTOM = 1;
	public static final int RIGHT_TOP = 2;
	public static final int RIGHT_BOTTOM = 3;

	private DetachListener detachListener;
	private AttachListener attachListener;
	/**
	 * This flag is set and cleared only in the two final callbacks below, and isAttachedToWindow
	 * reports it.
	 */
	private boolean attached = false;

	public AdSession(Context context)
	{
		super(context);
	}

	public AdSession(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdSession(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public AdSession(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Final, so a subclass can't override this and leave the attached flag stale.
	 */
	@Override
	protected final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		this.attached = false;
		if (this.detachListener != null)
			detachListener.onDetach();
	}

	@Override
	protected final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		this.attached = true;
		if (this.attachListener != null)
			attachListener.onAttach();
	}

	/**
	 * Each call replaces the previous listener, and passing null stops the notifications.
	 */
	public void setOnDetachListener(DetachListener listener)
	{
		this.detachListener = listener;
	}

	public void setOnAttachListener(AttachListener listener)
	{
		this.attachListener = listener;
	}

	public abstract void showAdChoiceButton(int position);

	public abstract void showAdChoiceDialog();

	public abstract boolean isCloseButtonAdded();

	public abstract void addCloseButton(int position, CloseCallback callback);

	public abstract void addTimer(int position, int totalSeconds, CountdownCallback callback);

	public abstract void removeCloseButtonAndTimer();

	/**
	 * This removes only the child views. Both listeners stay registered.
	 */
	public void destroy()
	{
		removeAllViews();
	}

	/**
	 * This returns the flag kept by the callbacks above, not the platform's own attachment state.
	 */
	public final boolean isAttachedToWindow()
	{
		return attached;
	}

}
