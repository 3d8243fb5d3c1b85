// Stand-in for Minecraft's Property: a named block state property and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T extends Comparable<T>>(String getName, List<T> getPossibleValues) {
    public T parse(String name) {
        return getPossibleValues.stream().filter(v -> v.toString().equalsIgnoreCase(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Bad value " + name + " for " + getName));
    }
}
