/*
 * Artist values come from ArtistInfoBuilder: the factory, copy and name-list mapper each apply a
 * configure block to a builder, then build.
 */
package org.welretra.moemusic.api.model

sealed interface ArtistInfo {
  val id: String
  val name: String

  /**
   * Falls back to the trimmed name when the trimmed id is blank, so id " " with name " a " gives
   * "a".
   */
  val effectiveId: String
    get() = id.trim().ifEmpty { name.trim() }

  val displayName: String
    get() = name.trim().ifEmpty { effectiveId }
  
  fun toBuilder(): ArtistInfoBuilder
  
  companion object {
    fun fromName(name: String): ArtistInfo {
      return ArtistInfo(
        id = name,
        name = name,
      )
    }
  }
}

fun ArtistInfo(id: String, name: String, configure: ArtistInfoBuilder.() -> Unit = {}): ArtistInfo {
  return ArtistInfoBuilder(
    id = id,
    name = name
  ).apply(configure).build()
}

fun ArtistInfo.copy(configure: ArtistInfoBuilder.() -> Unit): ArtistInfo {
  return toBuilder().apply(configure).build()
}

fun Iterable<String>.toArtistInfos(): List<ArtistInfo> {
  return map(ArtistInfo::fromName)
}
