// Stand-in for Minecraft's Biome: the placed features that its JSON lists, nothing else.
package net.minecraft.world.level.biome;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Keeps only a flat list of placed features, losing the per-step grouping, climate and effects
 * that Minecraft's Biome has.
 */
public class Biome {
    private final List<Holder<PlacedFeature>> features;

    public Biome(List<Holder<PlacedFeature>> features) {
        this.features = features;
    }

    public List<Holder<PlacedFeature>> features() {
        return features;
    }

    /** Reads data/<ns>/worldgen/biome/<path>.json; features resolve when they are placed. */
    public static Biome load(ResourceLocation id) {
        var files = GsonHelper.readAll("data/" + id.getNamespace() + "/worldgen/biome/" + id.getPath() + ".json");
        if (files.isEmpty()) return null;
        Registry<PlacedFeature> placed = RegistryAccess.WORLD.registryOrThrow(Registries.PLACED_FEATURE);
        List<Holder<PlacedFeature>> features = new ArrayList<>();
        for (JsonElement step : files.get(0).getAsJsonArray("features")) {
            for (JsonElement feature : step.getAsJsonArray()) {
                features.add(new Holder.Reference<>(placed, ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.parse(feature.getAsString()))));
            }
        }
        return new Biome(features);
    }
}
