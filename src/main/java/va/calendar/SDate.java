package va.calendar;

import java.time.LocalDate;

/**
 * A mutable calendar date, backed by LocalDate. Months run 1-12 and dayOfWeek 0 = Sunday to 6 = Saturday.
 */
public class SDate {
    private LocalDate date;

    public SDate(int year, int month, int day) {
        date = LocalDate.of(year, month, day);
    }

    public SDate(SDate other) {
        date = other.date;
    }

    public int day() {
        return date.getDayOfMonth();
    }

    public int month() {
        return date.getMonthValue();
    }

    public int dayOfWeek() {
        // LocalDate counts Monday 1 to Sunday 7
        return date.getDayOfWeek().getValue() % 7;
    }

    // moves this date; a day past the new month's end becomes its last day
    public void addMonths(int n) {
        date = date.plusMonths(n);
    }

    // whole months from one date to the other, days ignored; negative when to is earlier
    public static int monthsBetween(SDate from, SDate to) {
        return 12 * (to.date.getYear() - from.date.getYear()) + (to.month() - from.month());
    }
}
