/*
 * Product record with the same fields, ordered by id.
 */
package com.belrario.shopapp.models

data class ProductsBean(
    val description: String,
    val price: String,
    val cat: Int,
    val id: Int,
    val image: String,
    val name: String,
    val date: String
) : Comparable<ProductsBean> {
    /**
     * A higher id sorts first: ids 7 and 3 give 7 before 3.
     */
    override fun compareTo(o: ProductsBean): Int {
        return if (this.id == o.id) 0 else (if (this.id > o.id) -1 else 1)
    }
}
