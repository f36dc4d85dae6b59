/*
 * Task listener that keeps nothing from the host it is given and takes no action when the task
 * completes.
 */
package com.belrario.shopapp.activites;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class BookCallback implements OnCompleteListener<Void> {
    BookCallback(BookActivityHost host) {
    }

    @Override
    public void onComplete(Task<Void> result) {
    }
}
