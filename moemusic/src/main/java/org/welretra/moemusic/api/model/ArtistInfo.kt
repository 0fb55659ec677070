package org.welretra.moemusic.api.model

sealed interface ArtistInfo {
  val id: String
  val name: String

  /**
   * Falls back to the trimmed name when id is blank; both blank yields an empty string.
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
