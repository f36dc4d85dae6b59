package com.belrario.shopapp;

import unnamed.Guards;
import unnamed.OnTaskCompleteListener;
import unnamed.PendingTask;

/**
 * Completion callback for the "user" topic subscription; the task result is never inspected.
 */
final class UserTopicListener<TResult> implements OnTaskCompleteListener<Void> {
    public static final UserTopicListener INSTANCE = new UserTopicListener();

    @Override
    public final void onComplete(PendingTask<Void> task) {
        Guards.requireParam(task, "it");
    }
}
