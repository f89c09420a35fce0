package ru.norretia.jwc.exception;

/**
 * Ошибка получения данных о типе дня.
 */
public class DayTypeDataException extends Exception {

    public DayTypeDataException(String message) {
        super(message);
    }

    public DayTypeDataException(Throwable cause) {
        super(cause);
    }
}
