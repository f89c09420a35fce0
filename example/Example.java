import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Year;

import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.provider.DayProvider;
import ru.norretia.jwc.provider.DefaultWeekDayProvider;
import ru.norretia.jwc.provider.RuGovHttpDayProvider;
import ru.norretia.jwc.range.YearRange;

/**
 * Печатает тип каждой даты из аргументов за 2020–2021 годы: по выходным субботе и воскресенью,
 * а при заданном свойстве jwc.ruGov.token - по производственному календарю data.gov.ru.
 */
public class Example {

    public static void main(String[] args) throws DayTypeDataException {
        var range = new YearRange(Year.of(2020), Year.of(2021));
        var token = System.getProperty("jwc.ruGov.token");
        DayProvider provider = token == null
                ? new DefaultWeekDayProvider(range, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)
                : new RuGovHttpDayProvider(range, token);
        for (var date : args) {
            System.out.println(date + " " + provider.getType(LocalDate.parse(date)));
        }
    }
}
