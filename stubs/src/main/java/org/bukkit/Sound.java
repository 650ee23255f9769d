// Stand-in for Bukkit, not the real API.
package org.bukkit;

public enum Sound {
	BLOCK_PISTON_EXTEND, ENTITY_BAT_TAKEOFF, ENTITY_FIREWORK_LAUNCH
}
