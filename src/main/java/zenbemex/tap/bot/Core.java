/*
 * On enable, stores itself statically, writes the default config if absent, and registers a new
 * Bot listener.
 */
package zenbemex.tap.bot;

import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {
  public static Core plugin;

  @Override
  public void onEnable() {
    plugin = this;
    saveDefaultConfig();
    getServer().getPluginManager().registerEvents(new Bot(), this);
  }
}
