/*
 * Completion callback for the "user" topic subscription made for devices without a 't' in IsAdmin;
 * it only passes the task to a parameter guard.
 */
package com.belrario.shopapp;

import unnamed.Guards;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class UserTopicListener<TResult> implements OnCompleteListener<Void> {
    public static final UserTopicListener INSTANCE = new UserTopicListener();

    @Override
    public final void onComplete(Task<Void> task) {
        Guards.requireParam(task, "it");
    }
}
