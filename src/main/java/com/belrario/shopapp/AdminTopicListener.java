package com.belrario.shopapp;

import unnamed.Guards;
import unnamed.OnTaskCompleteListener;
import unnamed.PendingTask;

/**
 * Completion callback for the "mndob" topic subscription; the task result is never inspected.
 */
final class AdminTopicListener<TResult> implements OnTaskCompleteListener<Void> {
    public static final AdminTopicListener INSTANCE = new AdminTopicListener();

    @Override
    public final void onComplete(PendingTask<Void> task) {
        Guards.requireParam(task, "it");
    }
}
