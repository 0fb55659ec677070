/*
 * Keeps the API version as a compile-time constant, which MoeMusicApi.API_VERSION returns.
 */
package org.welretra.moemusic.api

object MoeMusicApiBuildInfo {
    const val API_VERSION = "2.3.0"
}
