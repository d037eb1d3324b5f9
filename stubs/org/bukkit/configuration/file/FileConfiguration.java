// Stand-in for the Bukkit server and API: not part of the plug-in. A parsed config.yml; the bundled one
// gives the defaults for the keys the file lacks.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {

	private final Object values;
	private final Object defaults;

	public FileConfiguration(Object values, Object defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object value = walk(values, path);
		return value != null ? value : walk(defaults, path);
	}

	private static Object walk(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return section;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			values.forEach(value -> list.add(String.valueOf(value)));
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}
}
