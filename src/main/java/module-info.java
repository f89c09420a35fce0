/**
 * Exports the library's five packages and needs java.json for JSON parsing.
 */
module ru.norretia.jwc {
    exports ru.norretia.jwc;
    exports ru.norretia.jwc.exception;
    exports ru.norretia.jwc.range;
    exports ru.norretia.jwc.provider;
    exports ru.norretia.jwc.util;
    requires java.json;
}
