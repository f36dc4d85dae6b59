/*
 * Holds a server reply with two text fields, success and result.
 */
package com.belrario.shopapp.models

data class del_response(
    val success: String,
    val result: String
)
