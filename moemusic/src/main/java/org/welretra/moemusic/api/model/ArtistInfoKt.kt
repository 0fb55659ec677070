package org.welretra.moemusic.api.model

/**
 * configure runs after id and name are set, so it can override either.
 */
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
