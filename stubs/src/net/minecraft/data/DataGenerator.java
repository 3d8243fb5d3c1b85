// Stand-in for Minecraft's DataGenerator: runs the providers added to it.
package net.minecraft.data;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final List<DataProvider> providers = new ArrayList<>();
    private final PackOutput output = new PackOutput();

    public PackOutput getPackOutput() {
        return output;
    }

    /**
     * Keeps only providers added with run true, run in order.
     */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    public void run() {
        providers.forEach(DataProvider::run);
    }
}
