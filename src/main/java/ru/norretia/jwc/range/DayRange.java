/*
 * An inclusive run of same-typed dates, compared by start alone, so ranges sharing a start count
 * as equal and a TreeSet floor finds the range at or before a date.
 */
package ru.norretia.jwc.range;

import java.time.LocalDate;

import ru.norretia.jwc.DayType;

/**
 * Диапазон дней одного типа, границы включительно. Диапазоны упорядочены по началу.
 */
public class DayRange implements Comparable<DayRange> {

    private final LocalDate start;
    /**
     * Only end can change; start must stay fixed because the ordering rests on it.
     */
    private LocalDate end;
    private final DayType type;

    public DayRange(LocalDate start, LocalDate end, DayType type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public LocalDate getStart() {
        return start;
    }

    public LocalDate getEnd() {
        return end;
    }

    public void setEnd(LocalDate end) {
        this.end = end;
    }

    public DayType getType() {
        return type;
    }

    @Override
    public int compareTo(DayRange other) {
        return start.compareTo(other.start);
    }
}
