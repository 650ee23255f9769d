// Stand-in for Bukkit, not the real API.
package org.bukkit.util;

public class Vector {
	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}

	public String toString() {
		return x + "," + y + "," + z;
	}
}
