/*
 * Static helpers that turn feed and video date text into epoch milliseconds or a localized date
 * string, and ISO-8601 durations into clock text. parseDate trims the text and tries two ordered
 * pattern lists through parse. formatDate and formatDuration return an empty string wherever
 * parsing fails, so callers never handle an exception for bad input.
 */
package utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates and durations of feed entries and YouTube videos.
 */
public final class ContentUtils {
    // ISO-8601 first (YouTube API, Atom), then the RFC 822 forms of RSS 2.0, then plain dates.
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};
    /**
     * Patterns without a zone field are read as UTC, because parse sets that zone on every format.
     */
    private static final String[] FEED_PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss zzz", "dd MMM yyyy HH:mm:ss Z",
            "EEE, dd MMM yyyy HH:mm Z", "EEE, dd MMM yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    /**
     * Groups 1 to 5 capture weeks, days, hours, minutes and whole seconds. Fractional seconds are
     * matched but dropped. Every part is optional, so a bare P also matches.
     */
    private static final Pattern ISO_DURATION = Pattern.compile(
            "P(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)(?:\\.\\d+)?S)?)?", Pattern.CASE_INSENSITIVE);

    private ContentUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since the epoch, or 0 when the text matches no known form. With iso the
     * ISO-8601 forms are tried first, else the RSS forms; both sets are tried either way.
     */
    public static long parseDate(String date, boolean iso) {
        if (date == null || date.trim().isEmpty()) {
            return 0L;
        }
        // Only a final Z is rewritten: 2024-12-03T10:00:00Z is matched as
        // 2024-12-03T10:00:00+00:00.
        String text = date.trim().replaceFirst("Z$", "+00:00");
        long millis = parse(text, iso ? ISO_PATTERNS : FEED_PATTERNS);
        return millis != 0L ? millis : parse(text, iso ? FEED_PATTERNS : ISO_PATTERNS);
    }

    /**
     * A feed or video date as the device shows dates ("Dec 3, 2024" in English), or "" when the
     * text is no known date.
     */
    public static String formatDate(String date) {
        long millis = parseDate(date, false);
        return millis == 0L ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new java.util.Date(millis));
    }

    private static long parse(String text, String[] patterns) {
        for (String pattern : patterns) {
            // A new format is built for each pattern. Locale.US keeps English day and month names
            // matching on any device, and non-lenient parsing rejects out-of-range fields such as
            // month 13.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            java.util.Date parsed = format.parse(text, position);
            // The whole text must be consumed. Otherwise a short pattern such as yyyy-MM-dd would
            // accept the date part of text that also carries a time.
            if (parsed != null && position.getIndex() == text.length()) {
                return parsed.getTime();
            }
        }
        return 0L;
    }

    /**
     * An ISO-8601 duration as clock text: PT5M32S gives "05:32", PT1H2M3S "01:02:03". Days and
     * weeks add to the hours. Returns "" for null or text that is no duration.
     */
    public static String formatDuration(String isoDuration) {
        if (isoDuration == null) {
            return "";
        }
        Matcher matcher = ISO_DURATION.matcher(isoDuration.trim());
        // The length check rejects a bare P, which the regex alone accepts.
        if (!matcher.matches() || isoDuration.trim().length() < 2) {
            return "";
        }
        // Worked example: P1DT2H5M gives 24 + 2 = 26 hours and prints 26:05:00.
        long hours = value(matcher.group(1)) * 7 * 24 + value(matcher.group(2)) * 24 + value(matcher.group(3));
        long minutes = value(matcher.group(4));
        long seconds = value(matcher.group(5));
        // Minutes are never carried into hours, so PT90M prints 90:00.
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static long value(String group) {
        // An absent group counts as 0. A digit run too long for a long makes parseLong throw
        // NumberFormatException.
        return group == null ? 0L : Long.parseLong(group);
    }
}
