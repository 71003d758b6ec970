// Stand-in for NeoForge's ModConfigSpec: each value held under its dotted path, starting at its default.
// set(text) is how the stand-in game changes one: ints clamped to their range, list elements that fail
// their validator dropped.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {

    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {

        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The lines are dropped in this stub, whereas NeoForge attaches them to the next value
         * defined, as its comment in the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue, min, max));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            // Here the sample element only decides whether list text is read as integers; in
            // NeoForge it supplies the entry added when a list is extended in the config screen.
            boolean numbers = newElement.get() instanceof Integer;
            return add(path, new ConfigValue<>(defaultValue, text -> {
                List<Object> elements = new ArrayList<>();
                for (String piece : text.isEmpty() ? new String[0] : text.split(",")) {
                    Object element = numbers && piece.trim().matches("-?\\d+") ? Integer.valueOf(piece.trim()) : piece;
                    if (elementValidator.test(element)) {
                        elements.add(element);
                    }
                }
                return (List<T>) elements;
            }));
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {

        private final Function<String, T> parser;
        private T value;

        ConfigValue(T defaultValue, Function<String, T> parser) {
            this.value = defaultValue;
            this.parser = parser;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(String text) {
            value = parser.apply(text);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, text -> Boolean.parseBoolean(text.trim()));
        }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, text -> Math.max(min, Math.min(max, Integer.parseInt(text.trim()))));
        }

        @Override
        public int getAsInt() {
            return get();
        }
    }
}
