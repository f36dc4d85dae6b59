/*
 * Wraps a list of Product records under the field products.
 */
package com.belrario.shopapp.models

data class ProductsResponse(
    val products: List<Product>
)
