/*
 * Holds a server reply with a single text field named response.
 */
package com.belrario.shopapp.models

data class order_json(
    val response: String
)
