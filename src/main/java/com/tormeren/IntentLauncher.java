package com.tormeren;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class IntentLauncher
{

	/**
	 * Returns null when the fallback has already started an activity itself, so execute starts
	 * nothing more.
	 */
	private static final Intent buildWebIntent(Context context, String intentUri)
	{
		if (intentUri.startsWith("http://") || intentUri.startsWith("https://"))
		{
			try
			{
				return new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));

			}
			catch (Exception e1)
			{
				// Fall back to opening the url in Chrome directly
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setComponent(ComponentName
					    .unflattenFromString("com.android.chrome/com.google.android.apps.chrome.Main"));
					intent.setData(Uri.parse(intentUri));
					context.startActivity(intent);
					return null;
				}
				catch (Exception e2)
				{
				}
			}

		}
		// Non-web URIs go to a plain VIEW intent, and the system picks the handler.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		return intent;
	}

	/**
	 * Web schemes get a plain VIEW intent. An intent: URI is parsed and constrained. Anything else
	 * goes to a system-chosen VIEW intent.
	 */
	private static final Intent buildResolvedIntent(Context context, String url)
	{
		String scheme = Uri.parse(url).getScheme();

		if ("http".equals(scheme) || (scheme != null && scheme.startsWith("https")))
		{
			try
			{
				return new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			}
			catch (Exception e1)
			{
				// Fall back to an intent for Chrome
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setComponent(ComponentName
					    .unflattenFromString("com.android.chrome/com.google.android.apps.chrome.Main"));
					intent.setData(Uri.parse(url));
					return intent;
				}
				catch (Exception e2)
				{
				}
			}
		}

		PackageManager pm = context.getPackageManager();
		if ("intent".equals(scheme))
		{
			// Try to parse the URI now
			try
			{
				// Adds BROWSABLE and clears the component and selector. The parsed URI can then
				// reach only activities that accept browsable links, never a named class.
				Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				parsedIntent.setComponent(null);
				parsedIntent.setSelector(null);

				if (parsedIntent.resolveActivity(pm) != null)
					return parsedIntent;

				// If we couldn't find a matching Activity, simply redirect
				// to the Google Play Store
				parsedIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="
				    + parsedIntent.getPackage()));
				if (parsedIntent.resolveActivity(pm) != null)
				{
					return parsedIntent;
				}
			}
			catch (URISyntaxException e)
			{
			}

		}
		// Otherwise let the system choose an activity for the url
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		return intent;
	}

	private static Intent buildSmsIntent(String phoneNumber, String text)
	{

		Intent intent = null;
		try
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setType("vnd.android-dir/mms-sms");
			intent.putExtra("address", phoneNumber);
			intent.putExtra("sms_body", text);
		}
		catch (Exception e)
		{
			return null;
		}

		return intent;
	}

	/**
	 * An insert into the calendar from the MRAID event: description, summary, location, start and
	 * end. Returns null when the JSON can't be read.
	 */
	private static Intent buildCalendarIntent(String eventJson)
	{
		try
		{
			JSONObject event = new JSONObject(eventJson);
			Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
			intent.putExtra(CalendarContract.Events.TITLE, event.optString("description"));
			intent.putExtra(CalendarContract.Events.DESCRIPTION, event.optString("summary"));
			intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.optString("location"));
			putTime(intent, CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.optString("start"));
			putTime(intent, CalendarContract.EXTRA_EVENT_END_TIME, event.optString("end"));
			return intent;
		}
		catch (JSONException e)
		{
			return null;
		}
	}

	/**
	 * Puts a W3C date-time such as 2011-03-24T09:00-08:00 as milliseconds; skips other text.
	 */
	private static void putTime(Intent intent, String name, String time)
	{
		for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX"})
		{
			try
			{
				intent.putExtra(name, new SimpleDateFormat(pattern, Locale.US).parse(time).getTime());
				return;
			}
			catch (ParseException e)
			{
				// try the next pattern
			}
		}
	}

	/**
	 * Type codes: 0 resolved URL, 1 SMS, 2 dialer, 3 web URL, 4 video player, 5 new calendar
	 * event, 6 map location. Other codes do nothing.
	 */
	public static void execute(Context context, AdAction action)
	{

		Intent intent = null;
		int intentAction = action.getType();
		Uri content;
		switch (intentAction)
		{
			case 0: // url, resolved through the package manager
				intent = buildResolvedIntent(context, ((FallbackUrlEvent) action).url);
				break;
			case 1: // sms
				intent = buildSmsIntent(((SmsAction) action).address,
				    ((SmsAction) action).body);
				break;
			case 2: // phone call
				String phoneNumber = ((CallAction) action).number;
				content = Uri.parse("tel:" + phoneNumber);
				intent = new Intent(Intent.ACTION_DIAL, content);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			case 3: // web url
				intent = buildWebIntent(context, ((DownloadCommand) action).url);
				break;
			case 4: // video
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(((PlayVideoCommand) action).url), "video/*");
				break;
			case 5: // calendar event
				intent = buildCalendarIntent(((CalendarEventCommand) action).eventJson);
				break;
			case 6: // location
				ShowLocationCommand location = (ShowLocationCommand) action;
				intent = new Intent(Intent.ACTION_VIEW,
				    Uri.parse("geo:" + location.latitude + "," + location.longitude));
				break;
			default:
				intent = null;
				break;
		}
		if (intent != null)
		{
			// setFlags replaces any flags set by the builders. NEW_TASK is needed because the
			// context may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

			try
			{
				// Failures such as having no matching activity are swallowed.
				context.startActivity(intent);
			}
			catch (Exception e)
			{

			}
		}
	}
}
