/*
 * A CountDownTimer that redraws a countdown badge every 50 ms and shows it in owner.countdownView.
 * Each tick clears the shared canvas and draws a dark disc, a white arc that grows as time passes,
 * and the remaining whole seconds. It then sets the bitmap on the owner's view. On finish it
 * removes the owner's close button and timer before it notifies the callback. The drawing uses
 * fixed pixel coordinates centred on (150, 150) and assumes a bitmap of about 300 px square.
 */
package com.tormeren;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.CountDownTimer;

final class CloseCountdownTimer extends CountDownTimer
{
	final ActivityContext owner;
	final Canvas canvas;
	final Paint paint;
	final int totalSeconds;
	final Bitmap bitmap;
	final CountdownCallback finishCallback;

	CloseCountdownTimer(ActivityContext owner, long length, Canvas canvas, Paint paint,
			int totalSeconds, Bitmap bitmap, CountdownCallback finishCallback)
	{
		// 50 ms between ticks keeps the arc moving smoothly.
		super(length, 50);
		this.owner = owner;
		this.canvas = canvas;
		this.paint = paint;
		this.totalSeconds = totalSeconds;
		this.bitmap = bitmap;
		this.finishCallback = finishCallback;
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{

		// Clearing first stops each frame from being layered on the previous one.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		paint.setColor(Color.parseColor("#AA000000"));
		paint.setStrokeWidth(13);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawCircle(150, 150, 140, paint);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setStrokeWidth(14);
		paint.setStyle(Paint.Style.FILL);
		RectF oval = new RectF();
		paint.setStyle(Paint.Style.STROKE);
		oval.set(10, 10, 290, 290);
		// totalSeconds * 1000 is computed in int arithmetic. For example, with totalSeconds 5 and
		// 3000 ms left, angleFromSweep is 216, so the arc sweeps 144 degrees clockwise from the
		// top (270 degrees).
		float angleFromSweep = (360f * ((float) millisUntilFinished / (totalSeconds * 1000)));
		float angleToSweep = 360f - angleFromSweep;
		canvas.drawArc(oval, 270f, angleToSweep, false, paint);
		paint.setStrokeWidth(14);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setTextSize(190);
		// Adding 1 makes the number count down from the total to 1 and never show 0. For example,
		// 2999 ms shows 3 and 999 ms shows 1.
		canvas.drawText(Long.toString(1 + (millisUntilFinished / 1000)), 150,
				(150 + (paint.getTextSize() / 3f)), paint);
		owner.countdownView.setImageBitmap(bitmap);
	}

	@Override
	public final void onFinish()
	{
		// The close button and timer are removed before the callback runs, so the callback sees
		// them gone.
		this.owner.removeCloseButtonAndTimer();
		this.finishCallback.onCountdownFinished();
	}
}
