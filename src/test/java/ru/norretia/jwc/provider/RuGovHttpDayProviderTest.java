/*
 * Runs the data.gov.ru provider against a local HTTP server, started once for all tests from
 * stubs/DataGovRu.java, serving stubs/data-gov-ru and accepting only the token "token". The tests
 * expect the newest dataset version to decide each day, years outside the range to be left out,
 * and a wrong token to fail.
 */
package ru.norretia.jwc.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Year;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.YearRange;

class RuGovHttpDayProviderTest {

    private static final YearRange YEARS = new YearRange(Year.of(2020), Year.of(2021));

    private static Process stub;

    @BeforeAll
    static void startStub() throws IOException {
        var java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Runs the server file with this JVM's java launcher; with no port argument it binds port
        // 0, so the system picks a free one, and the URL line read below blocks until the server
        // is up.
        stub = new ProcessBuilder(java, "stubs/DataGovRu.java", "stubs/data-gov-ru", "token")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The first line is the base URL; it must be set before the provider class loads.
        System.setProperty("jwc.ruGov.url",
                new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine());
    }

    @AfterAll
    static void stopStub() {
        stub.destroy();
    }

    @Test
    void newestVersionMarksDays() throws DayTypeDataException {
        var provider = new RuGovHttpDayProvider(YEARS, "token");
        assertEquals(DayType.SHORT, provider.getType(LocalDate.of(2020, 2, 3)));
        assertEquals(DayType.HOLIDAY, provider.getType(LocalDate.of(2020, 1, 5)));
        assertEquals(DayType.HOLIDAY, provider.getType(LocalDate.of(2020, 1, 1)));
        // A holiday in the older version only.
        assertEquals(DayType.WORKING, provider.getType(LocalDate.of(2020, 1, 2)));
        assertEquals(DayType.WORKING, provider.getType(LocalDate.of(2020, 7, 15)));
        assertEquals(DayType.HOLIDAY, provider.getType(LocalDate.of(2021, 12, 31)));
    }

    @Test
    void yearOutsideRangeIsSkipped() throws DayTypeDataException {
        // Covering 2020 only; 2021 data is served, as 31 December 2021 shows above, yet it must be
        // left out.
        var provider = new RuGovHttpDayProvider(new YearRange(Year.of(2020), Year.of(2020)), "token");
        assertEquals(DayType.SHORT, provider.getType(LocalDate.of(2020, 3, 6)));
        assertThrows(DayTypeDataException.class, () -> provider.getType(LocalDate.of(2021, 2, 20)));
    }

    @Test
    void wrongTokenThrows() {
        var provider = new RuGovHttpDayProvider(YEARS, "wrong");
        // The server answers 403 to any other token; the failure is expected at the first lookup,
        // not at construction.
        assertThrows(DayTypeDataException.class, () -> provider.getType(LocalDate.of(2020, 1, 1)));
    }
}
