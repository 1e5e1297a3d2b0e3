// Stand-in for Bukkit's FileConfiguration: a YAML file read by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  private final Object root;

  public FileConfiguration(File file) {
    try (Reader in = Files.newBufferedReader(file.toPath())) {
      root = new Yaml().load(in);
    } catch (IOException e) {
      // A missing or unreadable file throws here, whereas Bukkit's
      // YamlConfiguration.loadConfiguration gives an empty config.
      throw new IllegalStateException(e);
    }
  }

  private Object get(String path) {
    Object node = root;
    for (String key : path.split("\\.")) {
      Object child = null;
      if (node instanceof Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
          if (String.valueOf(entry.getKey()).equals(key)) {
            child = entry.getValue();
          }
        }
      }
      node = child;
    }
    return node;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    if (get(path) instanceof List<?> values) {
      for (Object value : values) {
        list.add(String.valueOf(value));
      }
    }
    return list;
  }
}
