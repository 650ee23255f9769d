// Stand-in for Bukkit, not the real API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	public Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * A non-string value throws ClassCastException here; Bukkit returns its toString.
	 */
	public String getString(String path) {
		return (String)values.get(path);
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number)value).intValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
