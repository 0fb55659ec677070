/*
 * Mutable id and name holder whose build passes both, untrimmed, to ArtistInfoImpl.
 */
package org.welretra.moemusic.api.model

/**
 * 艺人特征识别使用{@link #id}，id是艺人的唯一标识符，艺人的名字交给{@link #name}.
 * id为空时，使用name
 */
class ArtistInfoBuilder(
  var id: String,
  var name: String
) {
  fun build(): ArtistInfo {
    return ArtistInfoImpl(id = id, name = name)
  }
}
