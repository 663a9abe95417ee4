/*
 * Adds the corner controls of a full ad to AdLoaderBase: a countdown and a close button, each a 30
 * dp ImageView pinned to one corner of this layout. addTimer and addCloseButton each replace any
 * earlier view of their kind, so at most one of each is attached. removeCloseButtonAndTimer, and
 * destroy through it, removes both and stops the timer.
 */
package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The concrete ad container view. Besides the AdChoices button of AdLoaderBase it shows a close
 * button and the countdown before it, both in a corner given as an AdSession position (LEFT_TOP,
 * LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM).
 */
public class ActivityContext extends AdLoaderBase
{
	/**
	 * Side of the close button and of the countdown, in dp.
	 */
	private static final int BUTTON_SIZE_DP = 30;

	/**
	 * Shows the countdown frames CloseCountdownTimer draws.
	 */
	ImageView countdownView;
	/**
	 * Non-null exactly while a close button is attached; isCloseButtonAdded relies on this.
	 */
	ImageView closeButton;
	/**
	 * Kept so that a new timer, a removal or destroy can cancel it before its callback fires.
	 */
	private CloseCountdownTimer countdownTimer;

	public ActivityContext(@NonNull Context context)
	{
		super(context);
	}

	public ActivityContext(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ActivityContext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ActivityContext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
			int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean isCloseButtonAdded()
	{
		return closeButton != null;
	}

	/**
	 * Adds the close button in the given corner. A click hands over to the callback.
	 */
	@Override
	public void addCloseButton(int position, CloseCallback callback)
	{
		if (closeButton != null)
		{
			// Removing the old button first keeps a second call from stacking two buttons.
			removeView(closeButton);
		}
		closeButton = new ImageView(getContext());
		closeButton.setImageBitmap(drawCloseIcon());
		closeButton.setOnClickListener(new CloseButtonClickListener(this, callback));
		closeButton.setLayoutParams(cornerParams(position));
		addView(closeButton);
	}

	/**
	 * Shows a countdown of totalSeconds in the given corner; the callback runs when it ends.
	 */
	@Override
	public void addTimer(int position, int totalSeconds, CountdownCallback callback)
	{
		// Cancelling first stops an earlier countdown whose callback would otherwise still fire.
		cancelTimer();
		if (countdownView != null)
		{
			removeView(countdownView);
		}
		// A 300 x 300 bitmap and canvas handed to the timer, which draws the countdown frames into
		// them; the view is sized to the same 30 dp square as the close button.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		countdownView = new ImageView(getContext());
		countdownView.setLayoutParams(cornerParams(position));
		addView(countdownView);
		// The 1000L makes the multiplication a long, so a large second count cannot overflow an
		// int.
		countdownTimer = new CloseCountdownTimer(this, totalSeconds * 1000L, canvas, paint,
				totalSeconds, bitmap, callback);
		countdownTimer.start();
	}

	@Override
	public void removeCloseButtonAndTimer()
	{
		cancelTimer();
		if (countdownView != null)
		{
			removeView(countdownView);
			countdownView = null;
		}
		if (closeButton != null)
		{
			removeView(closeButton);
			closeButton = null;
		}
	}

	/**
	 * Also stops a running countdown, so its callback does not fire on a cleared container.
	 */
	@Override
	public void destroy()
	{
		removeCloseButtonAndTimer();
		super.destroy();
	}

	private void cancelTimer()
	{
		if (countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	private RelativeLayout.LayoutParams cornerParams(int position)
	{
		// Both corner views use this side, for example 30 dp at density 2 gives about 60 px.
		int side = Utils.dpToPxRounded(getContext(), BUTTON_SIZE_DP);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
		// Only LEFT_TOP and RIGHT_TOP pin to the top and only LEFT_TOP and LEFT_BOTTOM pin to the
		// left, so any other value, including one outside the four, lands bottom-right.
		params.addRule(position == LEFT_TOP || position == RIGHT_TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		params.addRule(position == LEFT_TOP || position == LEFT_BOTTOM ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		return params;
	}

	/**
	 * The close icon: a white "X" on a dark circle, drawn on the same 300-unit square as the
	 * countdown.
	 */
	static Bitmap drawCloseIcon()
	{
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#AA000000"));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(150, 150, 140, paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(190);
		// Text is drawn from its baseline, so dropping it by a third of the 190 size, to about
		// 213, roughly centres the X on the circle's middle at 150.
		canvas.drawText("X", 150, 150 + (paint.getTextSize() / 3f), paint);
		return bitmap;
	}
}
