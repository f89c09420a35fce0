/*
 * Lazily builds a sorted set of day ranges and answers each date from it: getType calls the
 * subclass's createDayRangeSet on the first query only, keeps the set, and looks dates up with
 * DayRangeUtils.findRange, throwing DayTypeDataException for a date no range holds.
 */
package ru.norretia.jwc.provider;

import java.time.LocalDate;
import java.util.TreeSet;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;
import ru.norretia.jwc.util.DayRangeUtils;

/**
 * Основа провайдеров: диапазоны дней строятся один раз, при первом запросе, и хранятся.
 */
public abstract class AbstractDayProvider implements DayProvider {

    protected final YearRange range;

    private TreeSet<DayRange> dayRanges;

    protected AbstractDayProvider(YearRange range) {
        this.range = range;
    }

    protected abstract TreeSet<DayRange> createDayRangeSet() throws DayTypeDataException;

    protected void addDayRange(TreeSet<DayRange> dayRanges, LocalDate date, DayType type) {
        dayRanges.add(new DayRange(date, date, type));
    }

    @Override
    public DayType getType(LocalDate date) throws DayTypeDataException {
        if (dayRanges == null) {
            // If building throws, the field stays null, so the next call tries again.
            dayRanges = createDayRangeSet();
        }
        var dayRange = DayRangeUtils.findRange(dayRanges, date);
        if (dayRange == null) {
            throw new DayTypeDataException("No data for " + date);
        }
        return dayRange.getType();
    }
}
