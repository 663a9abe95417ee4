/*
 * Converts between durations written as H:M:S text, with optional fractional seconds, and
 * milliseconds, and formats a count of seconds as a short countdown label.
 */
package com.tormeren;

import android.support.annotation.NonNull;

import java.util.StringTokenizer;

/**
 * Helper methods for time conversions.
 */
public final class TimeUtils {

  public static long parseDuration(@NonNull String duration) {
    if (duration.equals("")) {
      return 0;
    } else {
      // Exactly three colon-separated parts are read; fewer throw NoSuchElementException, and
      // non-numeric parts throw NumberFormatException.
      StringTokenizer tokenizer = new StringTokenizer(duration, ":");

      String hours = tokenizer.nextToken();
      String minutes = tokenizer.nextToken();
      String seconds = tokenizer.nextToken();

      String millis = "0";
      if (seconds.contains(".")) {
        tokenizer = new StringTokenizer(seconds, ".");
        seconds = tokenizer.nextToken();
        // The part after the dot is added as raw milliseconds, so "01:02:03.5" gives 3 600 000 +
        // 120 000 + 3 000 + 5 = 3 723 005, not 500 extra ms.
        millis = tokenizer.nextToken();
      }

      return Long.valueOf(hours) * 60 * 60 * 1000
          + Long.valueOf(minutes) * 60 * 1000
          + Long.valueOf(seconds) * 1000
          + Long.valueOf(millis);
    }
  }

  public static String formatDuration(long seconds) {
    StringBuilder secondsStr = new StringBuilder(Integer.toString((int) (seconds % 60)));
    StringBuilder minutesStr = new StringBuilder(Integer.toString((int) ((seconds % 3600) / 60)));
    StringBuilder hoursStr = new StringBuilder(Integer.toString((int) (seconds / 3600)));

    // Each part is padded with leading zeros to at least two digits; values of 100 hours or more
    // keep their full width.
    for (int i = 0; i < 2; i++) {
      if (secondsStr.length() < 2) {
        secondsStr.insert(0, "0");
      }

      if (minutesStr.length() < 2) {
        minutesStr.insert(0, "0");
      }

      if (hoursStr.length() < 2) {
        hoursStr.insert(0, "0");
      }
    }

    String countdown;
    // Hours are shown only when non-zero, then minutes. For example, 3725 gives "01:02:05", 125
    // gives "02:05" and 7 gives "07s".
    if (!hoursStr.toString().equals("00")) {
      countdown = hoursStr + ":" + minutesStr + ":" + secondsStr;
    } else if (hoursStr.toString().equals("00") && !minutesStr.toString().equals("00")) {
      countdown = minutesStr + ":" + secondsStr;
    } else {
      countdown = secondsStr + "s";
    }

    return countdown;
  }

}
