package org.welretra.moemusic.api.model

fun SelectionEntry(
    selectionId: String,
    title: String,
    artists: List<ArtistInfo>,
    durationMs: Long,
    configure: SelectionEntryBuilder.() -> Unit = {},
): SelectionEntry = SelectionEntryBuilder(selectionId, title, artists, durationMs).apply(configure).build()
