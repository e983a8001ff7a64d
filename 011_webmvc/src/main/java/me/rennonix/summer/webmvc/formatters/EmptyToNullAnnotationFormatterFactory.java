/*
 * Binds @EmptyToNull on String fields to EmptyToNullFormatter, handing out a new formatter for
 * both printing and parsing, while the supported type set is read-only and holds only String.
 */
package me.rennonix.summer.webmvc.formatters;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.springframework.format.AnnotationFormatterFactory;
import org.springframework.format.Parser;
import org.springframework.format.Printer;

public class EmptyToNullAnnotationFormatterFactory
        implements AnnotationFormatterFactory<EmptyToNull> {

    public Set<Class<?>> getFieldTypes() {
        Set<Class<?>> set = new HashSet<Class<?>>(1);
        set.add(String.class);
        return Collections.unmodifiableSet(set);
    }

    public Printer<?> getPrinter(EmptyToNull annotation, Class<?> fieldType) {
        return new EmptyToNullFormatter();
    }

    public Parser<?> getParser(EmptyToNull annotation, Class<?> fieldType) {
        return new EmptyToNullFormatter();
    }
}
