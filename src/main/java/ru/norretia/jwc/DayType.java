package ru.norretia.jwc;

/**
 * Тип календарного дня.
 */
public enum DayType {
    WORKING, HOLIDAY, SHORT
}
