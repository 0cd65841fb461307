// Bukkit API stand-in.
package org.bukkit.block;

/**
 * A class here; Bukkit's Block is an interface.
 */
public class Block {
    private final int x, y, z;

    public Block(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
