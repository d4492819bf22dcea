/*
 * Declares a source that takes a Callback and enqueues a ChallengesAdapter on an Executor.
 */
package app.fetch;

import java.util.concurrent.Executor;

import messaging.topics.Callback;

public interface TaskSource
{
    void register(final Callback callback);

    void enqueue(final Executor executor, final ChallengesAdapter dataFetcher);
}
