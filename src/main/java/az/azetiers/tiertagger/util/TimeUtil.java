/*
 * Formats epoch-millisecond timestamps as localized relative ages or dd.MM.yyyy dates in the
 * system time zone, parses ISO strings into such timestamps and counts the days left. In the
 * formatting methods a zero or negative input counts as no timestamp and yields an empty string.
 */
package az.azetiers.tiertagger.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import net.minecraft.class_1074;

public final class TimeUtil {
    private TimeUtil() {}

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    // "2 hrs ago" style, from an epoch-millis timestamp.
    public static String ago(long epochMs) {
        if (epochMs <= 0) return "";
        // A timestamp in the future gives a negative diff, so mins is below 1 and the result is
        // the "now" text.
        long diff = System.currentTimeMillis() - epochMs;
        long mins = diff / 60_000L;
        // Each unit is a truncated whole count, e.g. 90 minutes gives mins 90 and hours 1, so the
        // hours branch reports 1.
        long hours = diff / 3_600_000L;
        long days = diff / 86_400_000L;
        if (mins < 1) return class_1074.method_4662("azetiers.time.now");
        if (mins < 60) return class_1074.method_4662("azetiers.time.mins", mins);
        if (hours < 24) return class_1074.method_4662("azetiers.time.hours", hours);
        return class_1074.method_4662("azetiers.time.days", days);
    }

    // Date only, e.g. "17.07.2026".
    public static String date(long epochMs) {
        if (epochMs <= 0) return "";
        return DATE.format(Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault()));
    }

    // Date + time, e.g. "17.07.2026 14:05".
    public static String dateTime(long epochMs) {
        if (epochMs <= 0) return "";
        return DATE_TIME.format(Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault()));
    }

    // Parse an ISO-8601 timestamp (or a leading yyyy-MM-dd date) to epoch millis, 0 on failure.
    public static long parseIso(String iso) {
        if (iso == null || iso.isBlank()) return 0L;
        try {
            return Instant.parse(iso).toEpochMilli();
        } catch (Exception e) {
            try {
                // The fallback reads only the first ten characters as an ISO date and takes local
                // midnight; a second failure gives 0.
                return LocalDate.parse(iso.substring(0, Math.min(10, iso.length())))
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (Exception ignored) {
                return 0L;
            }
        }
    }

    // Whole days remaining until an epoch-millis timestamp, 0 if already passed.
    public static long daysUntil(long epochMs) {
        long diff = epochMs - System.currentTimeMillis();
        if (diff <= 0) return 0L;
        // Adding one day minus a millisecond rounds up, e.g. 1 ms left gives 1 day and one day
        // plus 1 ms gives 2.
        return (diff + 86_399_999L) / 86_400_000L; // round up
    }
}
