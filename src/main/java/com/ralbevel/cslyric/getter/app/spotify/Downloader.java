/*
 * Fetches lyric bytes for track ids on a pool of three threads, with at most one registered task
 * per id. download puts a Task in the concurrent map and then runs it. When it finishes or fails,
 * the task is removed and both the per-call and the global callback are told, on the pool thread.
 * cancel flags the task and drops it from the map, so isDownloading reports false at once.
 */
package com.ralbevel.cslyric.getter.app.spotify;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import lombok.Setter;

public class Downloader {
    private static final String TAG = "Downloader";
    private final Map<String, Task> taskMap = new ConcurrentHashMap<>();
    private final Executor executor = Executors.newFixedThreadPool(3);

    @Setter
    private Callback globalCallback;

    public interface Callback {
        void onComplete(String trackId, byte[] data);

        void onError(String trackId, Exception e);
    }

    public static class Task {
        private final String id;
        /**
         * Volatile so that a cancel from another thread is seen by the pool thread running start.
         */
        private volatile boolean isCancelled = false;

        public Task(String id) {
            this.id = id;
        }

        public void cancel() {
            this.isCancelled = true;
        }

        /**
         * Cancellation is checked before and after the fetch but cannot stop a fetch in progress;
         * a cancelled task calls neither callback method.
         */
        public void start(Callback callback) {
            if (isCancelled) {
                return;
            }
            try {
                byte[] bytes = SpotifyApi.getLyrics(id);
                if (isCancelled) {
                    return;
                }
                callback.onComplete(id, bytes);
            } catch (Exception e) {
                callback.onError(id, e);
            }
        }
    }

    public void cancel(String taskId) {
        Task task = taskMap.get(taskId);
        if (task != null) {
            task.cancel();
            taskMap.remove(taskId, task);
        }
    }

    public void download(String taskId, Callback callback) {
        // 如果任务已存在，直接返回
        if (taskMap.containsKey(taskId)) {
            return;
        }

        Task task =
                new Task(taskId);
        // The containsKey check is only a fast path; putIfAbsent settles two callers racing on the
        // same id.
        if (taskMap.putIfAbsent(taskId, task) != null) {
            return;
        }
        executor.execute(
                () -> {
                    task.start(
                            new Callback() {

                                @Override
                                public void onComplete(String trackId, byte[] data) {
                                    // Two-argument remove drops the entry only if it still maps to
                                    // this task, so a newer task for the same id, started after a
                                    // cancel, stays registered.
                                    taskMap.remove(trackId, task); // 任务完成后移除
                                    if (callback != null) {
                                        callback.onComplete(trackId, data);
                                    }
                                    if (globalCallback != null) {
                                        globalCallback.onComplete(trackId, data);
                                    }
                                }

                                @Override
                                public void onError(String trackId, Exception e) {
                                    taskMap.remove(trackId, task); // 任务失败后移除
                                    if (callback != null) {
                                        callback.onError(trackId, e);
                                    }
                                    if (globalCallback != null) {
                                        globalCallback.onError(trackId, e);
                                    }
                                }
                            });
                });
    }

    public boolean isDownloading(String trackId) {
        return taskMap.containsKey(trackId);
    }
}
