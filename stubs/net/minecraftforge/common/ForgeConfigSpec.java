// Stand-in for Forge 47 (not served here): only what the mod calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, IntValue> values;
    private boolean loaded;

    private ForgeConfigSpec(Map<String, IntValue> values) { this.values = values; }

    public void load(Path file) {
        if (Files.exists(file)) {
            try {
                for (String line : Files.readAllLines(file)) {
                    // This reads plain key=value lines instead of parsing TOML as Forge does, and
                    // a value that is not an integer throws NumberFormatException.
                    String[] pair = line.split("=", 2);
                    IntValue value = pair.length == 2 ? values.get(pair[0].trim()) : null;
                    if (value != null) value.set(Integer.parseInt(pair[1].trim()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        loaded = true;
    }

    public static class Builder {
        private final Map<String, IntValue> values = new HashMap<>();

        /**
         * The comment is dropped here, whereas Forge writes it into the config file.
         */
        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue, min, max);
            values.put(key, value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.values().forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class IntValue {
        private final int defaultValue, min, max;
        private int value;
        private ForgeConfigSpec spec;

        IntValue(int defaultValue, int min, int max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            value = defaultValue;
        }

        public Integer get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }

        public void set(Integer value) { this.value = value < min || value > max ? defaultValue : value; }
    }
}
