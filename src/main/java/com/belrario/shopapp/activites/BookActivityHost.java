package com.belrario.shopapp.activites;

import com.belrario.shopapp.models.order_json;

import retrofit2.Callback;

/**
 * The order callback of book_activity; its dialog and review listeners reach the activity here.
 */
abstract class BookActivityHost implements Callback<order_json> {
    final book_activity activity;

    BookActivityHost(book_activity activity) {
        this.activity = activity;
    }
}
