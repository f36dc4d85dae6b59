/*
 * Wraps a list of ProductsBean records under the field products.
 */
package com.belrario.shopapp.models

data class products(
    val products: List<ProductsBean>
)
