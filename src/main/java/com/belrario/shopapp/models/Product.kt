/*
 * Holds one product's category, date, description, id, image, name and price.
 */
package com.belrario.shopapp.models

data class Product(
    val cat: Int,
    val date: String,
    val description: String,
    val id: Int,
    val image: String,
    val name: String,
    val price: String
)
