// Stand-in for Minecraft's DensityFunctions: constant, add, mul and a clamped y gradient.
package net.minecraft.world.level.levelgen;

public final class DensityFunctions {
    public static DensityFunction constant(double value) {
        return new Constant(value);
    }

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
        public double minValue() { return bound(Math::min); }
        public double maxValue() { return bound(Math::max); }

        private double bound(java.util.function.DoubleBinaryOperator pick) {
            if (add) return pick.applyAsDouble(first.minValue(), first.maxValue()) + pick.applyAsDouble(second.minValue(), second.maxValue());
            double[] corners = {first.minValue() * second.minValue(), first.minValue() * second.maxValue(),
                    first.maxValue() * second.minValue(), first.maxValue() * second.maxValue()};
            double result = corners[0];
            for (double c : corners) result = pick.applyAsDouble(result, c);
            return result;
        }
    }
}
