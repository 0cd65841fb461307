// WorldEdit 6 API stand-in.
package com.sk89q.worldedit;

public class Vector {
    /**
     * Stored as ints, so toString gives (1, 2, 3); WorldEdit's Vector holds doubles.
     */
    private final int x, y, z;

    public Vector(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
