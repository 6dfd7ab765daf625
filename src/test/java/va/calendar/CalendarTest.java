package va.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CalendarTest {

    @Test
    void holidaysObservedMondaysWeekdaysAndWeekends() {
        HolidayCalendar weekends = new HolidayCalendar();
        HolidayCalendar ny = new NewYorkCalendar();
        // {year, month, day, business day in New York, business day with weekends only}
        int[][] cases = {
            {2026, 1, 1, 0, 1},    // New Year's Day, a Thursday
            {2026, 5, 25, 0, 1},   // Memorial Day, last Monday of May
            {2026, 11, 26, 0, 1},  // Thanksgiving, fourth Thursday
            {2022, 12, 26, 0, 1},  // Christmas fell on Sunday, observed Monday
            {2026, 12, 16, 1, 1},  // ordinary Wednesday
            {2026, 5, 18, 1, 1},   // a Monday of May that is not the last
            {2026, 12, 19, 0, 0},  // Saturday
            {2026, 12, 20, 0, 0},  // Sunday
        };
        for (int[] c : cases) {
            SDate date = new SDate(c[0], c[1], c[2]);
            assertEquals(c[3] == 1, ny.isBusinessDay(date), ny.name() + " " + c[0] + "-" + c[1] + "-" + c[2]);
            assertEquals(c[4] == 1, weekends.isBusinessDay(date), weekends.name() + " " + c[0] + "-" + c[1] + "-" + c[2]);
        }
    }
}
