package com.belrario.shopapp.models

/**
 * The delivery areas of each city (bhri, khrt, omdur) and of the other states, and the title of
 * special delivery.
 */
data class Places(
    val bhri: List<String>,
    val khrt: List<String>,
    val omdur: List<String>,
    val other: List<String>,
    val special: String
)
