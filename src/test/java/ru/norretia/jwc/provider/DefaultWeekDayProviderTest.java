/*
 * Checks the weekday provider over 2020–2021 with Saturday and Sunday off: day types of sample
 * dates, merging of consecutive same-typed days, and failure outside the years.
 */
package ru.norretia.jwc.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Year;

import org.junit.jupiter.api.Test;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.YearRange;

class DefaultWeekDayProviderTest {

    private final YearRange range = new YearRange(Year.of(2020), Year.of(2021));
    private final DefaultWeekDayProvider provider =
            new DefaultWeekDayProvider(range, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY);

    @Test
    void daysOffAreHolidays() throws DayTypeDataException {
        // 1 January 2020 is a Wednesday, 31 December 2021 a Friday.
        assertEquals(DayType.WORKING, provider.getType(LocalDate.of(2020, 1, 1)));
        // 5 January 2020 is a Sunday; 8 January, a Wednesday a week on, is working.
        assertEquals(DayType.HOLIDAY, provider.getType(LocalDate.of(2020, 1, 5)));
        assertEquals(DayType.WORKING, provider.getType(LocalDate.of(2020, 1, 8)));
        assertEquals(DayType.WORKING, provider.getType(LocalDate.of(2021, 12, 31)));
        // With Friday and Saturday off the same dates flip: Friday 31 December 2021 is off and
        // Sunday 5 January 2020 works.
        var friSat = new DefaultWeekDayProvider(range, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY);
        assertEquals(DayType.HOLIDAY, friSat.getType(LocalDate.of(2021, 12, 31)));
        assertEquals(DayType.WORKING, friSat.getType(LocalDate.of(2020, 1, 5)));
    }

    @Test
    void consecutiveDaysMerge() {
        // Called directly, as the test shares the provider's package: Wednesday to Friday, 1–3
        // January 2020, should form one range, and so should the last, Monday 27 to Friday 31
        // December 2021.
        var dayRanges = provider.createDayRangeSet();
        assertEquals(LocalDate.of(2020, 1, 3), dayRanges.first().getEnd());
        assertEquals(LocalDate.of(2021, 12, 27), dayRanges.last().getStart());
        assertEquals(LocalDate.of(2021, 12, 31), dayRanges.last().getEnd());
    }

    @Test
    void datesOutsideRangeThrow() {
        assertThrows(DayTypeDataException.class, () -> provider.getType(LocalDate.of(2019, 12, 31)));
        assertThrows(DayTypeDataException.class, () -> provider.getType(LocalDate.of(2022, 1, 1)));
    }
}
