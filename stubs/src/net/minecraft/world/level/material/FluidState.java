// Stand-in for Minecraft's FluidState: the fluid a block holds, by id.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public record FluidState(ResourceLocation fluid) {
    public boolean isEmpty() {
        return fluid == null;
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid != null && tag.contains(fluid);
    }
}
