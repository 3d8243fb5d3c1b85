/*
 * Loads the game through Main.load and checks that the mod's registries and its client entry point
 * are wired up: the biome source, the chunk generator, the density function type and nine feature
 * ids must resolve, the container must offer a configuration screen, and client setup must log a
 * greeting and the name it was loaded with.
 */
package org.obdavo.wastelandworld;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import org.obdavo.wastelandworld.worldgen.feature.LavaPoolFeature;
import org.obdavo.wastelandworld.worldgen.feature.ModFeatures;

class LoadingTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("wastelandworld", path);
    }

    @Test
    void loadingRegistersEveryType() throws Exception {
        // Loading comes first, because the mod's DeferredRegisters are registered only from the
        // entry point's constructor.
        Main.load("Dev");
        assertNotNull(BuiltInRegistries.BIOME_SOURCE.get(id("wasteland_biome_source")));
        assertNotNull(BuiltInRegistries.CHUNK_GENERATOR.get(id("wasteland_chunk_generator")));
        assertNotNull(BuiltInRegistries.DENSITY_FUNCTION_TYPE.get(id("badlands_mesa")));
        for (String feature : List.of("dead_tree", "lava_pool", "lava_river", "gravel_patch", "fire", "cactus",
                "granite_patch", "diorite_patch", "andesite_patch")) {
            // The feature id is passed as the failure message, so a missing entry names itself.
            assertNotNull(BuiltInRegistries.FEATURE.get(id(feature)), feature);
        }
        // The holder must resolve to the LavaPoolFeature class itself, not merely to some
        // registered feature.
        assertInstanceOf(LavaPoolFeature.class, ModFeatures.LAVA_POOL.get());
    }

    @Test
    void clientEntryGivesConfigScreenAndLogsPlayerName() throws Exception {
        ModContainer container = Main.load("Ana");
        // The factory must be registered as a custom extension of the container; orElseThrow fails
        // the test when it is absent.
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(container, null));

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so that the output of client setup can be read back;
        // finally restores it even if posting throws.
        System.setErr(new PrintStream(log, true));
        try {
            container.getEventBus().post(new FMLClientSetupEvent());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("HELLO FROM CLIENT SETUP"), log::toString);
        // The name given to Main.load must appear in the log after the prefix.
        assertTrue(log.toString().contains("MINECRAFT NAME >> Ana"), log::toString);
    }
}
