// Stand-in for the Velocity proxy: a console host for trying the plugin. Not Velocity itself.
package consoleproxy;

import com.velocitypowered.api.permission.Tristate;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;

/** A player played from the console: what it is sent is printed under its name. */
public final class ConsolePlayer implements Player {
  private final ConsoleProxy proxy;
  private final String username;
  private final UUID uniqueId;
  private final Map<String, Tristate> permissions = new ConcurrentHashMap<>();
  private final List<PluginMessage> pluginMessages = new CopyOnWriteArrayList<>();

  /** A plugin message the player's client was sent. */
  public record PluginMessage(String channel, byte[] data) {}

  ConsolePlayer(ConsoleProxy proxy, String username) {
    this.proxy = proxy;
    this.username = username;
    // The id an offline-mode proxy gives a player of that name.
    this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
  }

  @Override
  public String getUsername() {
    return username;
  }

  @Override
  public UUID getUniqueId() {
    return uniqueId;
  }

  @Override
  public Locale getEffectiveLocale() {
    return Locale.US;
  }

  @Override
  public Tristate getPermissionValue(String permission) {
    return permissions.getOrDefault(permission, Tristate.UNDEFINED);
  }

  void setPermission(String permission, Tristate value) {
    permissions.put(permission, value);
  }

  /** Prints the message as plain text, a line at a time; a clickable command follows in brackets. */
  @Override
  public void sendMessage(Component message) {
    StringBuilder text = new StringBuilder();
    render(message, text);
    for (String line : text.toString().split("\n", -1)) {
      proxy.print("[" + username + "] " + line);
    }
  }

  private static void render(Component component, StringBuilder text) {
    if (component instanceof TextComponent) text.append(((TextComponent) component).content());
    for (Component child : component.children()) render(child, text);
    ClickEvent click = component.clickEvent();
    if (click != null && click.action() == ClickEvent.Action.RUN_COMMAND) {
      text.append(" [").append(click.value()).append("]");
    }
  }

  @Override
  public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
    pluginMessages.add(new PluginMessage(identifier.getId(), data.clone()));
    proxy.pluginMessageSent(this, identifier, data);
    return true;
  }

  /** The plugin messages the player's client was sent, oldest first. */
  public List<PluginMessage> pluginMessages() {
    return List.copyOf(pluginMessages);
  }
}
