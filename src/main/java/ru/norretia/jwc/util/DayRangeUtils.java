package ru.norretia.jwc.util;

import java.time.LocalDate;
import java.util.TreeSet;

import ru.norretia.jwc.range.DayRange;

/**
 * Поиск диапазона дней по дате.
 */
public final class DayRangeUtils {

    /**
     * @return the range that holds the date, or null
     */
    public static DayRange findRange(TreeSet<DayRange> dayRanges, LocalDate date) {
        // The range starting at or before the date holds it unless it ends earlier.
        var dayRange = dayRanges.floor(new DayRange(date, date, null));
        return dayRange != null && !date.isAfter(dayRange.getEnd()) ? dayRange : null;
    }
}
