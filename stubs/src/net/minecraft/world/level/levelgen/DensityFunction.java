// Stand-in for Minecraft's DensityFunction: a value per block position, dispatched by "type" in JSON.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.KeyDispatchDataCodec;

public interface DensityFunction {
    Codec<DensityFunction> DIRECT_CODEC = BuiltInRegistries.DENSITY_FUNCTION_TYPE.byNameCodec().dispatch(f -> f.codec().codec(), Function.identity());

    double compute(FunctionContext context);

    void fillArray(double[] array, ContextProvider contextProvider);

    DensityFunction mapAll(Visitor visitor);

    double minValue();

    double maxValue();

    KeyDispatchDataCodec<? extends DensityFunction> codec();

    /**
     * Lacks getBlender, which Minecraft's FunctionContext has.
     */
    interface FunctionContext {
        int blockX();

        int blockY();

        int blockZ();
    }

    interface ContextProvider {
        FunctionContext forIndex(int index);
    }

    interface Visitor {
        DensityFunction apply(DensityFunction function);
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {
    }

    interface SimpleFunction extends DensityFunction {
        @Override
        default void fillArray(double[] array, ContextProvider contextProvider) {
            for (int i = 0; i < array.length; i++) array[i] = compute(contextProvider.forIndex(i));
        }

        @Override
        default DensityFunction mapAll(Visitor visitor) {
            return visitor.apply(this);
        }

        /** The stand-in's own functions are not written to JSON. */
        @Override
        default KeyDispatchDataCodec<? extends DensityFunction> codec() {
            // Null here, so DIRECT_CODEC cannot encode these, whereas each Minecraft density
            // function supplies its own codec.
            return null;
        }
    }
}
