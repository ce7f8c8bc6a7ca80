// Stand-in of Forge's config spec (stubs/): values are defined through the Builder, read and written
// in the loaded night-config file, and corrected to their defaults when missing or invalid.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    public void acceptConfig(CommentedFileConfig config) {
        // Unknown entries stay in the file here, while Forge's correction removes them.
        values.forEach(value -> value.correct(config));
        this.config = config;
        // Saves on every load here, while Forge saves only after a correction.
        save();
    }

    public void save() {
        loadedConfig();
        config.save();
    }

    private CommentedConfig loadedConfig() {
        if (config == null)
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        return config;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            // Popping more than was pushed throws IndexOutOfBoundsException here, while Forge
            // throws IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, Boolean.class::isInstance);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            Class<V> type = defaultValue.getDeclaringClass();
            EnumValue<V> value = new EnumValue<>(name -> Enum.valueOf(type, name));
            return add(value, path, defaultValue, raw -> raw instanceof String name && Arrays.stream(type.getEnumConstants()).anyMatch(e -> e.name().equals(name)));
        }

        private <T, V extends ConfigValue<T>> V add(V added, String path, T defaultValue, Predicate<Object> valid) {
            ConfigValue<T> value = added;
            value.path = new ArrayList<>(currentPath);
            value.path.add(path);
            value.defaultValue = defaultValue;
            value.valid = valid;
            value.comment = comment;
            comment = null;
            values.add(value);
            return added;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }
    }

    public abstract static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private List<String> path;
        private T defaultValue;
        private Predicate<Object> valid;
        private String comment;

        public T get() {
            if (spec == null)
                throw new IllegalStateException("Cannot get config value before spec is built.");
            // Read from the config on every call here, while Forge's ConfigValue caches the value
            // until the config reloads.
            return fromStored(spec.loadedConfig().get(path));
        }

        public void set(T value) {
            spec.loadedConfig().set(path, toStored(value));
        }

        private void correct(CommentedConfig config) {
            if (!valid.test(config.get(path)))
                config.set(path, toStored(defaultValue));
            if (comment != null)
                config.setComment(path, comment);
        }

        protected abstract T fromStored(Object stored);

        protected Object toStored(T value) {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        protected Boolean fromStored(Object stored) {
            return (Boolean) stored;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        protected Integer fromStored(Object stored) {
            return ((Number) stored).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        protected Double fromStored(Object stored) {
            return ((Number) stored).doubleValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Function<String, T> byName;

        EnumValue(Function<String, T> byName) {
            this.byName = byName;
        }

        protected T fromStored(Object stored) {
            return byName.apply((String) stored);
        }

        protected Object toStored(T value) {
            return value.name();
        }
    }
}
