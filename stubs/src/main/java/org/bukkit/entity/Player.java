// Stand-in for Bukkit, not the real API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends CommandSender implements Entity {
	UUID id = UUID.randomUUID();
	public Location location;
	Vector velocity;

	public Player(String name) {
		super(name, false);
	}

	public UUID getUniqueId() {
		return id;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Only prints; Bukkit plays it at loc with volume and pitch.
	 */
	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public Vector getVelocity() {
		return velocity;
	}
}
