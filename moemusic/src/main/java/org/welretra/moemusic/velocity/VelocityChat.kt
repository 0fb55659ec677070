/*
 * Picks a locale from the command source, resolves localized text in it, and sends the result
 * either as one red failure line or as a single message of joined lines.
 */
package org.welretra.moemusic.velocity

import com.velocitypowered.api.command.CommandSource
import com.velocitypowered.api.proxy.Player
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.JoinConfiguration
import net.kyori.adventure.text.format.NamedTextColor
import org.welretra.moemusic.api.LocalizedText
import org.welretra.moemusic.core.i18n.Localization

/**
 * Chat to a command source, in its language: a player's own, the default language otherwise.
 */
object VelocityChat {
    /**
     * Only a Player carries its own locale, read from a fresh snapshot each call; the console and
     * any other source fall back to the default locale.
     */
    fun locale(source: CommandSource): String =
        (source as? Player)?.let { VelocityUser.snapshot(it).locale } ?: Localization.defaultLocale()

    fun text(source: CommandSource, text: LocalizedText): String = Localization.text(text, locale(source))

    fun failure(source: CommandSource, text: LocalizedText) {
        source.sendMessage(Component.text(text(source, text), NamedTextColor.RED))
    }

    fun multiline(source: CommandSource, lines: List<Component>) {
        // All lines go out as one message joined by newlines, so they arrive together instead of
        // as separate chat messages.
        source.sendMessage(Component.join(JoinConfiguration.newlines(), lines))
    }
}
