/*
 * Inclusive span of whole years, giving its first and last dates and testing membership.
 */
package ru.norretia.jwc.range;

import java.time.LocalDate;
import java.time.Year;

/**
 * Диапазон лет, первый и последний включительно.
 */
public class YearRange {

    private final Year first;
    private final Year last;

    public YearRange(Year first, Year last) {
        this.first = first;
        this.last = last;
    }

    public LocalDate getFirstDate() {
        return first.atDay(1);
    }

    public LocalDate getLastDate() {
        // Last day of December of the last year, e.g. 2021 gives 31 December 2021.
        return last.atMonth(12).atEndOfMonth();
    }

    public boolean isInRange(Year year) {
        return !year.isBefore(first) && !year.isAfter(last);
    }
}
