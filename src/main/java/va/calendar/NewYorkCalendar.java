package va.calendar;

public class NewYorkCalendar extends HolidayCalendar {
    public NewYorkCalendar() {
        super();
    }
    
    // is this a real business day in New York: false on weekends and on the holidays below
    @Override
    public boolean isBusinessDay(SDate date) {
        int weekday = date.dayOfWeek();
        // Memorial Day's day >= 25 works because May has 31 days, so the 25th to 31st hold exactly
        // one Monday, the last one. Likewise the 22nd to 28th hold exactly the fourth Thursday.
        int day   = date.day();
        int month = date.month();
        
        // Weekends are rejected first, so each holiday rule below only ever sees weekdays.
        if (weekday == 0 || weekday == 6)
            return false;

        // New Year's Day (possibly moved to Monday if on Sunday)
        if ((day == 1 || (day == 2 && weekday == 1)) && month == 1)
            return false;
        
        // Martin Luther King (Monday between 15th to 21st)
        if ((day >= 15 && day <= 21) && weekday == 1 && month == 1)
            return false;

        // President Day (Monday between 15th to 21st)
        if ((day >= 15 && day <= 21) && weekday == 1 && month == 2)
            return false;

        // Memorial Day (last Monday of May)
        if (day >= 25 && weekday == 1 && month == 5)
            return false;

        // Independence Day (possibly moved to Monday if on Sunday)
        if ((day == 4 || (day == 5 && weekday == 1)) && month == 7)
            return false;
        
        // Labor Day (Monday between 1st and 7th)
        if (day <= 7 && weekday == 1 && month == 9)
            return false;

        // Columbus Day (Monday between 8th and 14th)
        if (day >= 8 && day <= 14 && weekday == 1 && month == 10)
            return false;
        
        // veteren day (possibly moved to Monday if on Sunday)
        if ((day == 11 || (day == 12 && weekday == 1)) && month == 11)
            return false;

        // Thanksgiving Day (4th Thursday in November)
        if (day >= 22 && day <= 28 && weekday == 4 && month == 11)
            return false;

        // Christmas Day (possibly moved to Monday if On Sunday)
        if ((day == 25 || (day == 26 && weekday == 1)) && month == 12)
            return false;

        // Any weekday that matches no holiday rule is a business day.
        return true;
    }
    
    @Override
    public String name() {
        return "New York";
    }
    
}
