// WorldEdit 6 API stand-in: it changes no world, it tells what it would paste where.
package com.sk89q.worldedit;

public class Vector {
    private final int x, y, z;

    public Vector(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
