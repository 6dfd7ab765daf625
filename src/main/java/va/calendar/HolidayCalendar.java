/*
 * Default calendar: any date is a business day unless SDate.dayOfWeek() returns 0 or 6, and name()
 * labels it.
 */
package va.calendar;

public class HolidayCalendar {
    public HolidayCalendar() {}
    
    public boolean isBusinessDay(SDate date) {
        int weekday = date.dayOfWeek();
        if (weekday == 0 || weekday == 6) {
            return false;
        } else {
            return true;
        }
    }
    
    public String name() {
        return "WeekendsOnly";
    }
    
}
