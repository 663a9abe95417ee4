/*
 * An ad container on a RelativeLayout that shows an AdChoices view in a chosen corner and keeps it
 * drawn above the ad content. Every constructor registers a LayoutChangeListener.
 * showAdChoiceButton swaps in a fresh AdChoicesView and records its corner in position. LEFT_TOP
 * is pinned with layout rules. LEFT_BOTTOM and RIGHT_TOP are moved by alignAdChoiceView, which
 * sets margins from the container's current size. addView raises the AdChoices view again after
 * each new child, so ad content added later never covers it.
 */
package com.tormeren;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class AdLoaderBase extends AdSession
{

	/**
	 * Position of the AdChoices button on the banner
	 */
	public static final int LEFT_TOP = 0;
	public static final int LEFT_BOTTOM = 1;
	public static final int RIGHT_TOP = 2;
	boolean adChoiceAdded = false;
	AdChoicesView adChoiceView;
	int position;

	public AdLoaderBase(@NonNull Context context)
	{
		super(context);
		initLayoutListener();
	}

	public AdLoaderBase(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initLayoutListener();

	}

	public AdLoaderBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initLayoutListener();

	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public AdLoaderBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
			int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initLayoutListener();
	}

	public void addView(View view)
	{
		super.addView(view);
		// Without this, a child added after the AdChoices view would be drawn over it.
		if (adChoiceView != null)
		{
			adChoiceView.bringToFront();
		}
	}

	private void initLayoutListener()
	{
		addOnLayoutChangeListener(new LayoutChangeListener(this));
	}

	/**
	 * Keeps the AdChoices view in its bottom or right corner after a layout change.
	 */
	void alignAdChoiceView()
	{
		// Until showAdChoiceButton runs, position stays 0 (LEFT_TOP), so neither branch reads the
		// null adChoiceView.
		if (position == LEFT_BOTTOM)
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adChoiceView.getLayoutParams();
			// The margin is reset only when it differs, since setLayoutParams asks for another
			// layout pass. For example, a 250 px tall container with a 30 px AdChoices view needs
			// topMargin 220.
			if (layoutParams.topMargin != getHeight() - adChoiceView.getHeight())
			{
				layoutParams.setMargins(0, getHeight() - adChoiceView.getHeight(), 0, 0);
				adChoiceView.setLayoutParams(layoutParams);
			}
		}
		if (position == RIGHT_TOP)
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adChoiceView.getLayoutParams();
			if (layoutParams.leftMargin != getWidth() - adChoiceView.getWidth())
			{
				// For example, a 320 px wide container with a 40 px AdChoices view gets leftMargin
				// 280.
				layoutParams.setMargins(getWidth() - adChoiceView.getWidth(), 0, 0, 0);
				adChoiceView.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public void showAdChoiceButton(int position)
	{	
		/*
		 * Replace any existing AdChoices view with a new one at the given position
		 * */
		if (adChoiceView != null)
		{
			// The old view is removed first so that repeated calls never leave two AdChoices views
			// in the layout.
			super.removeView(adChoiceView);
		}
		adChoiceView = new AdChoicesView(getContext(), new AdChoiceListener(this),position);

		this.position = position;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only LEFT_TOP is placed by rules. The other corners start with zero margins, and
		// alignAdChoiceView later sets the offsets for LEFT_BOTTOM and RIGHT_TOP.
		if (position == AdLoaderBase.LEFT_TOP)
		{
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		}

		adChoiceView.setLayoutParams(layoutParams);
		// super.addView skips the override above, which would only raise this same view.
		super.addView(adChoiceView);
		adChoiceAdded = true;
	}

	@Override
	public void showAdChoiceDialog()
	{
		AdDialog dialog = new AdDialog(getContext());
		dialog.show();
	}
}
