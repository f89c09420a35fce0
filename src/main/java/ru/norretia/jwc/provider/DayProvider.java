/*
 * Maps a calendar date to its day type, throwing DayTypeDataException when no data answers.
 */
package ru.norretia.jwc.provider;

import java.time.LocalDate;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;

/**
 * Провайдер типа календарного дня.
 */
public interface DayProvider {

    DayType getType(LocalDate date) throws DayTypeDataException;
}
