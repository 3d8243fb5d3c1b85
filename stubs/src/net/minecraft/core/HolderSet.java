// Stand-in for Minecraft's HolderSet: a list of holders.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return () -> holders.stream().map(h -> (Holder<T>) h);
    }
}
