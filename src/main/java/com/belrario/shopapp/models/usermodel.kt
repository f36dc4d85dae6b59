package com.belrario.shopapp.models

/**
 * The server's answer to registration and login. Every value is text, app being the required
 * version code and update either "force" or "ignore".
 */
data class usermodel(
    val admin: String,
    val balance: String,
    val points: String,
    val charge: String,
    val success: String,
    val user_id: String,
    val app: String,
    val update: String
)
