// Stand-in for Bukkit, not the real API.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.World;

public class Block {
	World world;
	int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(int x, int y, int z) {
		return new Block(world, this.x + x, this.y + y, this.z + z);
	}

	/**
	 * Coordinates missing from the world's map read as 0, unlike Bukkit, which reads the stored
	 * block.
	 */
	public int getTypeId() {
		return world.ids.getOrDefault(Arrays.asList(x, y, z), 0);
	}
}
