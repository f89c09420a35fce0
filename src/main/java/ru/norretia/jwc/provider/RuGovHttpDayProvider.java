package ru.norretia.jwc.provider;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.time.Month;
import java.time.Year;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;

/**
 * Имплементация интерфейса на основе данных из открытых источников Правительства РФ - http://data.gov.ru
 * Потребуется получение токена для работы API
 */
public class RuGovHttpDayProvider extends AbstractDayProvider {

    // URL для получения данных о датах календаря; the system property jwc.ruGov.url replaces it
    private static final String BASE_URL = System.getProperty("jwc.ruGov.url",
            "https://data.gov.ru/api/json/dataset/7708660670-proizvcalendar/version");

    // Названия месяцев в порядке, необходимом для работы
    private static final List<String> MONTHS = List.of("Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль",
            "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь");

    // Токен для работы API - см. http://data.gov.ru
    private final String token;


    /**
     * @param range диапазон
     * @param token токен ключа API
     */
    public RuGovHttpDayProvider(YearRange range, String token) {
        super(range);
        this.token = token;
    }

    @Override
    protected TreeSet<DayRange> createDayRangeSet() throws DayTypeDataException {
        var result = new TreeSet<DayRange>();
        try {
            URL datasetURL = getActualDatasetUrl();
            // The content is a JSON array with one object per year.
            try (JsonReader reader = Json.createReader(datasetURL.openStream())) {
                var jArray = reader.readArray();
                jArray.forEach(el -> {
                    var jObj = el.asJsonObject();
                    // "Год/Месяц" holds the year, and rows outside the range are skipped.
                    Year year = Year.of(Integer.parseInt(jObj.getString("Год/Месяц")));
                    if (range.isInRange(year)) {
                        processYear(result, year, jObj);
                    }
                });
            }
            return result;
        } catch (IOException e) {
            // IO failures from either request are wrapped in DayTypeDataException.
            throw new DayTypeDataException(e);
        }
    }

    /**
     * Получение URL для запроса календаря в нужном формате. Сначала идет получение списка версий.
     * Получаем список, находим дату последней версии и дополняем URL. Это позволит коннектиться
     * всегда последней версии, что удобно.
     *
     * @return URL для запроса
     * @throws IOException
     */
    private URL getActualDatasetUrl() throws IOException {
        var curVersion = getCurrentVersion();
        // The resulting URL has the form BASE_URL/<version>/content?access_token=<token>.
        return new URL(String.format("%s/%s/content?access_token=%s",
                BASE_URL, curVersion, token));
    }

    /**
     * Versions are compared as strings, so the greatest "created" value is taken as the newest,
     * and an empty list makes last() throw NoSuchElementException.
     */
    private String getCurrentVersion() throws IOException {
        URL baseUrl = new URL(String.format("%s?access_token=%s", BASE_URL, token));
        try (JsonReader reader = Json.createReader(baseUrl.openStream())) {
            final TreeSet<String> versions = new TreeSet<>();
            var jArray = reader.readArray();
            jArray.forEach(el -> {
                var jObj = el.asJsonObject();
                var created = jObj.getString("created");
                versions.add(created);
            });
            return versions.last();
        }
    }

    /**
     * Добавление данных о календаре с сервиса.
     * Пример полученной строки:
     * <p><code>
     * "Год/Месяц":"2020","Январь":"1,5+,6+,12+,13+,19,20,26,27","Февраль":"3*,23+","Март":"6*,8+","Апрель":"29","Май":"1,4+,5+,6,7,11*,30*","Июнь":"12","Июль":"","Август":"","Сентябрь":"","Октябрь":"31","Ноябрь":"6+,7+","Декабрь":"","Нерабочие праздничные дни в 2020 году/Месяц":"Январь","Нерабочие праздничные дни в 2020 году/Дата":"1,2,3,4,5,6,7,8,9,10"}
     * </code></p>
     * <p>Предшествующий день без работы отмечается "*",</br>
     * Следующий день без работы отмечается "+"</p>,
     * отсутствие символов - день выходной.
     *
     * @param result
     * @param year
     * @param jObj
     */
    private void processYear(TreeSet<DayRange> result, Year year, JsonObject jObj) {
        // Months are read in calendar order, and index i maps to Month.of(i + 1).
        for (int i = 0; i < MONTHS.size(); i++) {
            final String monthData = jObj.getString(MONTHS.get(i));
            Map<LocalDate, DayType> days = new TreeMap<>();
            for (String dayData : monthData.split(",")) {
                // Месяц без выходных приходит пустой строкой
                if (dayData.isEmpty()) {
                    continue;
                }
                // Any day marked "*" becomes SHORT, and a bare or "+" day becomes HOLIDAY.
                final DayType dayType = dayData.contains("*") ? DayType.SHORT : DayType.HOLIDAY;
                // Marks are stripped before parsing, so "5+" gives day 5.
                final int day = Integer.parseInt(dayData.replaceAll("[*+]", ""));
                final LocalDate date = LocalDate.of(year.getValue(), Month.of(i + 1), day);
                days.put(date, dayType);
            }
            // Every other day of the month is WORKING, so May with "1,4+,5+" yields 28 WORKING
            // days.
            final LocalDate startMonth = LocalDate.of(year.getValue(), Month.of(i + 1), 1);
            startMonth.datesUntil(startMonth.plusMonths(1))
                    .forEach(d -> days.putIfAbsent(d, DayType.WORKING));
            // TreeMap iterates by date, so ranges are extended in ascending order.
            days.forEach((d, t) -> processDate(result, d, t));
        }
    }

    /**
     * Consecutive days of the same type are merged into one range.
     */
    private void processDate(TreeSet<DayRange> dayRanges, LocalDate date, DayType type) {
        if (dayRanges.isEmpty()) {
            addDayRange(dayRanges, date, type);
        } else {
            DayRange dayRange = dayRanges.last();
            if (dayRange.getType() == type) {
                dayRange.setEnd(date);
            } else {
                addDayRange(dayRanges, date, type);
            }
        }
    }
}
