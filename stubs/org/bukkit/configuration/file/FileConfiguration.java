// Stand-in for the Bukkit API, written for this project from its callers; a real server supplies the real one.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	/** Parsed YAML documents, the first that holds a path giving its value. */
	private final Object[] layers;

	public FileConfiguration(Object... layers) {
		this.layers = layers;
	}

	private Object get(String path) {
		for (Object value : layers) {
			for (String key : path.split("\\.")) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			}
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
