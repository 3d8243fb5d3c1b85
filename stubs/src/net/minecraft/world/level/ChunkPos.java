// Stand-in for Minecraft's ChunkPos: a chunk's x and z.
package net.minecraft.world.level;

/**
 * Lacks Minecraft's equals and hashCode, so compares by identity.
 */
public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
