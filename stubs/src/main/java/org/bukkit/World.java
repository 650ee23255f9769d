// Stand-in for Bukkit, not the real API.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	/**
	 * Block type ids keyed by [x, y, z]; Bukkit's World has no such map.
	 */
	public Map<List<Integer>, Integer> ids = new HashMap<>();

	public Block getBlockAt(Location loc) {
		return new Block(this, (int)Math.floor(loc.x), (int)Math.floor(loc.y), (int)Math.floor(loc.z));
	}
}
