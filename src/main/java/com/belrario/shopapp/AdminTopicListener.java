/*
 * Completion callback for the topic subscription made when the stored IsAdmin flag contains a 't';
 * it only passes the task to a parameter guard.
 */
package com.belrario.shopapp;

import unnamed.Guards;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class AdminTopicListener<TResult> implements OnCompleteListener<Void> {
    public static final AdminTopicListener INSTANCE = new AdminTopicListener();

    @Override
    public final void onComplete(Task<Void> task) {
        Guards.requireParam(task, "it");
    }
}
