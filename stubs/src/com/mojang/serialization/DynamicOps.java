// Stand-in for DataFixerUpper's DynamicOps: only JsonOps exists.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
