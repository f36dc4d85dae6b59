package com.belrario.shopapp.models

class categories {
    /**
     * The EventBus event of a search submitted from the toolbar.
     */
    data class search(val query: String)
}
