// Stand-in for Minecraft's HolderLookup: Provider is a marker that RegistryAccess implements.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
