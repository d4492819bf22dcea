/*
 * Keeps an in-memory FIFO of string operations and mirrors it into SharedPreferences under one key
 * as separator-terminated text. create loads the saved text, and enqueue and remove change the
 * deque. On a change, they hand syncState to the executor, which rewrites the whole string. Every
 * access to the deque locks on the deque itself, so the executor's write can run on another
 * thread.
 */
package messaging.topics;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationQueue {
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;
    public final Executor executor;
    public final ArrayDeque<String> queue;

    public
    TopicOperationQueue(SharedPreferences sharedPreferences, Executor executor) {
        this.queue = new ArrayDeque<>();
        this.preferences = sharedPreferences;
        this.key = "topic_operation_queue";
        this.separator = ",";
        this.executor = executor;
    }

    public static
    TopicOperationQueue create(SharedPreferences sharedPreferences, Executor executor) {
        TopicOperationQueue topicOperationQueue = new TopicOperationQueue(sharedPreferences, executor);

        synchronized (topicOperationQueue.queue) {
            topicOperationQueue.queue.clear();
            String[] split;
            String string = topicOperationQueue.preferences.getString(topicOperationQueue.key, "");
            if (!TextUtils.isEmpty(string) && string.contains(topicOperationQueue.separator)) {
                // Limit -1 keeps trailing empty pieces, and the loop then drops them: "a,b,"
                // splits into a, b and an empty string, leaving a then b. Text with no separator
                // at all, such as a lone "a", is not loaded; syncState never writes that form.
                split = string.split(topicOperationQueue.separator, -1);
                if(split.length == 0) Log.e ("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");

                for(int i = 0; i < split.length; i++) {
                    String str = split[i];
                    if (!TextUtils.isEmpty(str)) {
                        topicOperationQueue.queue.add(str);
                    }

                }
            }
        }
        return topicOperationQueue;
    }

    public final
    String peek() {
        String peek;
        synchronized(this.queue) {
            peek = this.queue.peek();
        }

        return peek;
    }

    public final
    boolean enqueue(String str) {
        if (!TextUtils.isEmpty(str)) {
            // An item holding the separator would split into several items on the next load, so it
            // is refused. Empty or null items are refused too. Duplicates are accepted.
            if (!str.contains(this.separator)) {
                boolean add;
                synchronized (this.queue) {
                    add = this.queue.add(str);
                    if (add) {
                        // syncState takes the same monitor, and Java monitors are reentrant, so an
                        // executor that runs the task on the calling thread does not deadlock.
                        this.executor.execute(this::syncState);
                    }
                }
                return add;
            }
        }
        return false;
    }

    public final
    boolean remove(String topicNameString) {
        boolean remove;
        synchronized(this.queue) {
            // Removes only the first equal item; nothing is written when the item is absent.
            remove = this.queue.remove(topicNameString);
            if (remove) {
                this.executor.execute(this::syncState);
            }

        }
        return remove;
    }

    /**
     * Writes the queue back as one string, each item followed by the separator (the form create
     * reads back).
     */
    public final
    void syncState() {
        synchronized (this.queue) {
            StringBuilder serialized = new StringBuilder();
            for (String item : this.queue) {
                serialized.append(item).append(this.separator);
            }
            this.preferences.edit().putString(this.key, serialized.toString()).commit();
        }
    }
}
