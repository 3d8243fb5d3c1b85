// Stand-in for Minecraft's PerlinSimplexNoise: a smooth 2D gradient noise of its own, about -1..1.
package net.minecraft.world.level.levelgen.synth;

import java.util.List;
import net.minecraft.util.RandomSource;

public class PerlinSimplexNoise {
    private final int[][] permutations;
    private final double[] frequencies;
    private final double[] amplitudes;

    /** Octave o has frequency 2^o; each lower octave weighs twice the one above it. */
    public PerlinSimplexNoise(RandomSource random, List<Integer> octaves) {
        int n = octaves.size();
        permutations = new int[n][256];
        frequencies = new double[n];
        amplitudes = new double[n];
        int highest = octaves.stream().mapToInt(Integer::intValue).max().orElse(0);
        double total = 0;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < 256; j++) permutations[i][j] = j;
            for (int j = 255; j > 0; j--) {
                int k = random.nextInt(j + 1);
                int t = permutations[i][j];
                permutations[i][j] = permutations[i][k];
                permutations[i][k] = t;
            }
            frequencies[i] = Math.pow(2, octaves.get(i));
            amplitudes[i] = Math.pow(2, highest - octaves.get(i));
            total += amplitudes[i];
        }
        for (int i = 0; i < n; i++) amplitudes[i] *= GAIN / total;
    }

    private static final double GAIN = 1.6;

    /**
     * useNoiseOffsets is ignored here; in Minecraft it shifts each octave's input by that octave's
     * own offset.
     */
    public double getValue(double x, double z, boolean useNoiseOffsets) {
        double value = 0;
        for (int i = 0; i < frequencies.length; i++) value += amplitudes[i] * gradient(permutations[i], x * frequencies[i], z * frequencies[i]);
        return value;
    }

    private static double gradient(int[] p, double x, double z) {
        int xi = (int) Math.floor(x);
        int zi = (int) Math.floor(z);
        double fx = x - xi;
        double fz = z - zi;
        double u = fx * fx * fx * (fx * (fx * 6 - 15) + 10);
        double v = fz * fz * fz * (fz * (fz * 6 - 15) + 10);
        double a = lerp(u, corner(p, xi, zi, fx, fz), corner(p, xi + 1, zi, fx - 1, fz));
        double b = lerp(u, corner(p, xi, zi + 1, fx, fz - 1), corner(p, xi + 1, zi + 1, fx - 1, fz - 1));
        return lerp(v, a, b);
    }

    private static double corner(int[] p, int xi, int zi, double dx, double dz) {
        double angle = p[(p[xi & 255] + zi) & 255] * (Math.PI / 128);
        return (Math.cos(angle) * dx + Math.sin(angle) * dz) * Math.sqrt(2);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }
}
