package org.welretra.moemusic.velocity

import com.velocitypowered.api.proxy.Player
import java.util.Locale
import java.util.UUID
import org.welretra.moemusic.api.MoeMusicUser
import org.welretra.moemusic.core.i18n.Localization
import org.welretra.moemusic.core.session.UserSessionRegistry

class VelocityUser(
    override val id: UUID,
    override val displayName: String,
    override val locale: String
) : MoeMusicUser() {
    override fun hasPermission(permission: String, defaultLevel: Int): Boolean {
        // The check goes by id through the plugin, so it works without a live Player object.
        return MoeMusicVelocityPlugin.instance.hasPermission(id, permission, defaultLevel)
    }

    fun player(): Player? {
        // Returns null when the player is not on the proxy, so callers must handle an offline
        // user.
        return MoeMusicVelocityPlugin.instance.proxy.getPlayer(id).orElse(null)
    }

    /**
     * Builds a new instance and leaves this one unchanged.
     */
    fun withLocale(locale: String): VelocityUser {
        return VelocityUser(id = id, displayName = displayName, locale = locale)
    }

    companion object {
        // Locale precedence: explicit argument, stored session locale, then the client's own locale.
        // An existing session user is reused with the new locale instead of building a fresh one.
        fun snapshot(player: Player, locale: String? = null): VelocityUser {
            val resolvedLocale = Localization.resolveLocale(
                locale
                    ?: UserSessionRegistry.localeFor(player.uniqueId)
                    ?: player.effectiveLocale.toMinecraftLocale()
            )
            // A session user keeps its stored display name, so a renamed player still shows the
            // old name here. A session user that is not a VelocityUser is ignored, and a fresh one
            // is built.
            return (UserSessionRegistry.session(player.uniqueId)?.user as? VelocityUser)?.withLocale(resolvedLocale)
                ?: VelocityUser(
                    id = player.uniqueId,
                    displayName = player.username,
                    locale = resolvedLocale
                )
        }

        // Converts a language tag such as "en-US" into the Minecraft form "en_us".
        private fun Locale?.toMinecraftLocale(): String {
            return this?.toLanguageTag()?.replace('-', '_')?.lowercase()
                ?: Localization.defaultLocale()
        }
    }
}
