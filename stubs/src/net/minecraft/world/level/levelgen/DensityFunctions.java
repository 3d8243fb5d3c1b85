// Stand-in for Minecraft's DensityFunctions: constant, add, mul and a clamped y gradient.
package net.minecraft.world.level.levelgen;

public final class DensityFunctions {
    public static DensityFunction constant(double value) {
        return new Constant(value);
    }

    /**
     * Always an Ap2 here; Minecraft makes a MulOrAdd when either argument is a constant.
     */
    public static DensityFunction add(DensityFunction first, DensityFunction second) {
        return new Ap2(true, first, second);
    }

    public static DensityFunction mul(DensityFunction first, DensityFunction second) {
        return new Ap2(false, first, second);
    }

    /** fromValue at fromY, toValue at toY, linear between and clamped outside. */
    public static DensityFunction yClampedGradient(int fromY, int toY, double fromValue, double toValue) {
        return new YClampedGradient(fromY, toY, fromValue, toValue);
    }

    record Constant(double value) implements DensityFunction.SimpleFunction {
        public double compute(FunctionContext context) { return value; }
        public double minValue() { return value; }
        public double maxValue() { return value; }
    }

    record YClampedGradient(int fromY, int toY, double fromValue, double toValue) implements DensityFunction.SimpleFunction {
        public double compute(FunctionContext context) {
            double t = Math.max(0, Math.min(1, (context.blockY() - fromY) / (double) (toY - fromY)));
            return fromValue + t * (toValue - fromValue);
        }
        public double minValue() { return Math.min(fromValue, toValue); }
        public double maxValue() { return Math.max(fromValue, toValue); }
    }

    record Ap2(boolean add, DensityFunction first, DensityFunction second) implements DensityFunction.SimpleFunction {
        public double compute(FunctionContext context) {
            double a = first.compute(context);
            double b = second.compute(context);
            return add ? a + b : a * b;
        }
        public DensityFunction mapAll(Visitor visitor) {
            return visitor.apply(new Ap2(add, first.mapAll(visitor), second.mapAll(visitor)));
        }
        public double minValue() { return bounds().min().getAsDouble(); }
        public double maxValue() { return bounds().max().getAsDouble(); }

        /**
         * Recomputed on each call, where Minecraft's Ap2 keeps its bounds fixed when made; mul of
         * [-1,2] and [3,4] gives the products -3, -4, 6 and 8, so -4 and 8.
         */
        private java.util.stream.DoubleStream bounds() {
            double[] a = {first.minValue(), first.maxValue()};
            double[] b = {second.minValue(), second.maxValue()};
            return java.util.stream.DoubleStream.of(a[0] + b[0], a[1] + b[1], a[0] * b[0], a[0] * b[1], a[1] * b[0], a[1] * b[1])
                    .skip(add ? 0 : 2).limit(add ? 2 : 4);
        }
    }
}
