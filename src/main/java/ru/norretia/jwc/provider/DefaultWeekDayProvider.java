/*
 * Classifies every date of the year range as HOLIDAY when its weekday is in the configured set,
 * otherwise as WORKING. Runs of consecutive dates with the same type are merged into DayRange
 * entries. createDayRangeSet streams the dates in ascending order, and processDate either moves
 * the last range's end to the current date or starts a new range. This depends on that ascending
 * order.
 */
package ru.norretia.jwc.provider;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;

/**
 * Провайдер с простой логикой определения типа дня - день является выходным, если его день недели входит в заданный набор.
 * Может быть использован для других стран и дней недели при необходимости.
 */
public class DefaultWeekDayProvider extends AbstractDayProvider {

    private final Collection<DayOfWeek> holidays;

    public DefaultWeekDayProvider(YearRange range, DayOfWeek... holidays) {
        super(range);
        // Set.of throws an exception on duplicate weekdays or null elements.
        this.holidays = Set.of(holidays);
    }

    @Override
    protected TreeSet<DayRange> createDayRangeSet() {
        // datesUntil excludes its end bound, so plusDays(1) keeps the range's last date.
        return range.getFirstDate()
                .datesUntil(range.getLastDate().plusDays(1))
                .collect(TreeSet::new, this::processDate, Collection::addAll);
    }

    private void processDate(TreeSet<DayRange> dayRanges, LocalDate date) {
        DayType dayType = getDayType(date);
        if (dayRanges.isEmpty()) {
            addDayRange(dayRanges, date, dayType);
        } else {
            DayRange dayRange = dayRanges.last();
            if (dayRange.getType() == dayType) {
                dayRange.setEnd(date);
            } else {
                addDayRange(dayRanges, date, dayType);
            }
        }
    }

    private DayType getDayType(LocalDate date) {
        return holidays.contains(date.getDayOfWeek()) ? DayType.HOLIDAY : DayType.WORKING;
    }

}
