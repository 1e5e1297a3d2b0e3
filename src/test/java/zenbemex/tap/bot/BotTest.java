/*
 * Drives the plug-in end to end: each test optionally writes a config.yml with the given
 * bot-messages entries, loads the plug-in named in plugin.yml into a fresh Server, sends chat
 * through the plug-in manager and then checks what each player received. Steve holds no
 * permissions and Alex holds bot.vip.
 */
package zenbemex.tap.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BotTest {
  /**
   * JUnit gives each test a new empty folder, so a config written by one test never reaches
   * another.
   */
  @TempDir
  File plugins;
  Server server = new Server();
  Player steve = new Player("Steve");
  Player alex = new Player("Alex", "bot.vip");

  void enable(String entries) throws Exception {
    server.getOnlinePlayers().addAll(List.of(steve, alex));
    // With null no file is written, so saveDefaultConfig copies the bundled config.yml instead.
    if (entries != null) {
      new File(plugins, "TapBot").mkdirs();
      Files.writeString(new File(plugins, "TapBot/config.yml").toPath(), "bot-prefix: '&b[Bot]'\nbot-messages:\n" + entries);
    }
    JavaPlugin.load(server, plugins);
  }

  void chat(Player player, String message) throws Exception {
    server.getPluginManager().callEvent(new AsyncPlayerChatEvent(player, message));
    // Ticks until every scheduled task has run, so replies sent through the scheduler are already
    // in received when a test asserts.
    server.getScheduler().runPending();
  }

  @Test
  void startWritesDefaultConfigThatAnswersHello() throws Exception {
    enable(null);
    assertTrue(new File(plugins, "TapBot/config.yml").isFile());
    chat(steve, "hello");
    assertEquals(List.of("§b[Bot]§r §aHello, Steve!"), steve.received);
  }

  @Test
  void exactMessageGetsEveryLineInOrderToSenderOnly() throws Exception {
    enable("  0:\n    player: Hi bot\n    bot: ['&aHi %player%', Bye]\n");
    // This matches despite the colour code and the different case, while the next message, which
    // has extra words, gets no reply.
    chat(steve, "§ahI BOT");
    chat(steve, "hi bot there");
    assertEquals(List.of("§b[Bot] §aHi Steve", "§b[Bot] Bye"), steve.received);
    assertEquals(List.of(), alex.received);
  }

  @Test
  void containsMessageAnswersPhraseAmongOtherWords() throws Exception {
    enable("  0:\n    player: rules\n    contains-message: true\n    bot: [Be kind]\n");
    chat(steve, "what are the Rules?");
    assertEquals(List.of("§b[Bot] Be kind"), steve.received);
  }

  @Test
  void toServerReachesEveryPlayer() throws Exception {
    enable("  0:\n    player: party\n    to-server: true\n    bot: ['%player% parties']\n");
    chat(steve, "party");
    assertEquals(List.of("§b[Bot] Steve parties"), alex.received);
    // The sender gets the broadcast too, so both lists are equal.
    assertEquals(alex.received, steve.received);
  }

  @Test
  void randomSendsExactlyOneLine() throws Exception {
    enable("  0:\n    player: joke\n    random: true\n    bot: [a, b, c]\n");
    chat(steve, "joke");
    assertEquals(1, steve.received.size());
    assertTrue(List.of("§b[Bot] a", "§b[Bot] b", "§b[Bot] c").contains(steve.received.get(0)));
  }

  @Test
  void permissionLimitsExactAndContainedReplies() throws Exception {
    enable("  0:\n    player: vip\n    permission: bot.vip\n    bot: [Welcome]\n"
        + "  1:\n    player: secret\n    contains-message: true\n    permission: bot.vip\n    bot: [Psst]\n");
    // Alex alone holds bot.vip, so only Alex gets both replies.
    for (Player player : List.of(steve, alex)) {
      chat(player, "vip");
      chat(player, "a secret?");
    }
    assertEquals(List.of(), steve.received);
    assertEquals(List.of("§b[Bot] Welcome", "§b[Bot] Psst"), alex.received);
  }
}
