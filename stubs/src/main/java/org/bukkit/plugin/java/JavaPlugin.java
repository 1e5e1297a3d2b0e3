// Stand-in for Bukkit's JavaPlugin: its server, its folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
  private Server server;
  private File dataFolder;
  private FileConfiguration config;

  /** Loads and enables the plug-in that plugin.yml on the classpath names, as a server does. */
  public static JavaPlugin load(Server server, File pluginsFolder) throws Exception {
    Map<String, Object> description;
    try (InputStream in = JavaPlugin.class.getResourceAsStream("/plugin.yml")) {
      description = new Yaml().load(in);
    }
    JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.server = server;
    plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
    plugin.onEnable();
    return plugin;
  }

  public void onEnable() {
  }

  public Server getServer() {
    return server;
  }

  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (file.exists()) {
      return;
    }
    dataFolder.mkdirs();
    try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public FileConfiguration getConfig() {
    // The file is read once, with no defaults, whereas Bukkit's getConfig also falls back to the
    // jar's config.yml for keys the file lacks.
    if (config == null) {
      config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }
    return config;
  }
}
