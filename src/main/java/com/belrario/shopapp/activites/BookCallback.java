package com.belrario.shopapp.activites;

import unnamed.AsyncResult;
import unnamed.CompletionListener;

class BookCallback implements CompletionListener<Void> {
    BookCallback(BookActivityHost host) {
    }

    @Override
    public void onComplete(AsyncResult<Void> result) {
    }
}
