/*
 * Holds a DexKit bridge with a class index and a method index, and packs the two indexes into one
 * long id.
 */
package app.resources;

import org.luckypray.dexkit.DexKitBridge;

public abstract class DexKitTarget {
    public final DexKitBridge bridge;
    public final int classIndex;
    public final int methodIndex;

    public DexKitTarget(DexKitBridge bridge,int classIndex,int methodIndex) {
        this.bridge = bridge;
        this.classIndex = classIndex;
        this.methodIndex = methodIndex;
    }

    public final DexKitBridge getBridge() {
        return bridge;
    }

    public final long id() {
        if (classIndex < 0) {
            throw new IllegalStateException("not has id");
        }
        // The method index goes into the upper 32 bits and the class index into the lower; a
        // negative class index throws before packing.
        return packIds(methodIndex, classIndex);
    }

    public final long packIds(int high, int low) {
        // With high 2 and low 5 the result is 0x200000005.
        return ((((long) high) << 32) | ((long) low));
    }
}
