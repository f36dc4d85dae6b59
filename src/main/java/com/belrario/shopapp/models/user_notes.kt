/*
 * Holds a success value as text and a list of notes, each a header and a text.
 */
package com.belrario.shopapp.models

data class user_notes(
    val success: String,
    val notes: List<NotesBean>
) {
    data class NotesBean(
        val header: String,
        val text: String
    )
}
