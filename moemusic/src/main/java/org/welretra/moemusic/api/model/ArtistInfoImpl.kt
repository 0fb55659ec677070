/*
 * Read-only artist id and name that can turn back into a builder.
 */
package org.welretra.moemusic.api.model

data class ArtistInfoImpl(
  override val id: String,
  override val name: String,
) : ArtistInfo {
  override fun toBuilder(): ArtistInfoBuilder = ArtistInfoBuilder(id = id, name = name)
}
