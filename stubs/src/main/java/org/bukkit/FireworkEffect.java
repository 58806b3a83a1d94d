// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a firework's burst.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    private final List<Color> colors;
    private final boolean flicker;

    private FireworkEffect(List<Color> colors, boolean flicker) {
        this.colors = colors;
        this.flicker = flicker;
    }

    public static Builder builder() { return new Builder(); }

    @Override
    public String toString() { return "burst " + colors + (flicker ? " flickering" : ""); }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker;

        public Builder withColor(Color color) {
            // A null colour is added as is here, while Bukkit rejects it with
            // IllegalArgumentException.
            colors.add(color);
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public FireworkEffect build() { return new FireworkEffect(List.copyOf(colors), flicker); }
    }
}
