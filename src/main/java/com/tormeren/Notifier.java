/*
 * Small helpers for the user and for crash reporting. showToast posts its work to the main looper,
 * so it can be called from any thread. The two logging methods reach Crashlytics only by
 * reflection, so there is no compile-time dependency. Any failure, including the classes being
 * absent, is swallowed silently.
 */
package com.tormeren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

public final class Notifier
{

	public static void showToast(@NonNull Context context, @NonNull String message)
	{
		new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
	}

	/**
	 * Crashlytics Exception Logger
	 */
	public static void logException(Throwable throwable)
	{
		try
		{
			String crashLyticsClassName = "crash.com.crashlytics.android.Crashlytics";
			Class clazz = null;

			// When the class isn't on the classpath this throws ClassNotFoundException. The catch
			// below swallows it, so the call does nothing.
			clazz = Class.forName(crashLyticsClassName);

			Method method = clazz.getMethod("logException", Throwable.class);
			// logException is static, so invoke needs no receiver.
			method.invoke(null, throwable);

		}
		catch (Throwable e)
		{
		}

	}

	/**
	 * Crashlytics Answer Logger
	 */
	public static void logCustomEvent(String eventName)
	{
		try
		{
			String answersClassName = "crash.com.crashlytics.android.answers.Answers";
			String answersEventClassName = "crash.com.crashlytics.android.answers.CustomEvent";
			Class clazz = null;
			clazz = Class.forName(answersClassName);
			Method getInstanceMethod = clazz.getMethod("getInstance");
			// The singleton comes from the static getInstance. logCustom is then looked up on its
			// runtime class, taking a CustomEvent built from eventName.
			Object answers = getInstanceMethod.invoke(null);
			Class eventClazz = Class.forName(answersEventClassName);
			Method method = answers.getClass().getMethod("logCustom",
			    eventClazz);
			Object event = eventClazz.getConstructor(String.class).newInstance(
			    eventName);
			method.invoke(answers, event);

		}
		catch (Throwable e)
		{
		}
	}
}
