// Stand-in for Minecraft's TagKey: members load from data/<ns>/tags/<registry>/<path>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

/**
 * Minecraft's TagKey holds no members; here members() reads the files once, follows #tag entries
 * and caches them.
 */
public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry.location(), location);
    }

    public boolean contains(ResourceLocation id) {
        return members().contains(id);
    }

    private Set<ResourceLocation> members() {
        Set<ResourceLocation> members = MEMBERS.get(this);
        if (members == null) {
            members = new HashSet<>();
            String path = "data/" + location.getNamespace() + "/tags/" + registry.getPath() + "/" + location.getPath() + ".json";
            // Merges all files found and ignores "replace", which in Minecraft drops entries from
            // earlier packs.
            for (var file : GsonHelper.readAll(path)) {
                for (JsonElement value : file.getAsJsonArray("values")) {
                    String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    members.addAll(entry.startsWith("#")
                            ? new TagKey<T>(registry, ResourceLocation.parse(entry.substring(1))).members()
                            : Set.of(ResourceLocation.parse(entry)));
                }
            }
            MEMBERS.put(this, members);
        }
        return members;
    }
}
