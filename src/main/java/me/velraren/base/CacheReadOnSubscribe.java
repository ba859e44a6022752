/*
 * Reads one cached JSON file from the app cache directory when an Observable is subscribed. It
 * emits the file's content as a single value of the given class and completes, or completes
 * without a value when the file is missing or too old. JsonCache.read creates it, and
 * JsonCache.write produces the files it reads.
 */
package me.velraren.base;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

final class CacheReadOnSubscribe<T> implements ObservableOnSubscribe<T> {
    private final Context context;
    private final String name;
    private final int maxAgeDays;
    private final Class<T> type;

    CacheReadOnSubscribe(Context context, String name, int maxAgeDays, Class<T> type) {
        this.context = context;
        this.name = name;
        this.maxAgeDays = maxAgeDays;
        this.type = type;
    }

    @Override
    public final void subscribe(ObservableEmitter<T> emitter) throws IOException {
        File file = new File(context.getCacheDir(), name);

        if (!file.exists()) {
            emitter.onComplete();
            return;
        }

        // 超过时间丢弃
        if (System.currentTimeMillis() - file.lastModified() >= maxAgeDays * 24L * 60 * 60 * 1000) {
            // The limit is maxAgeDays in milliseconds; for example, 7 gives 7 × 86,400,000 =
            // 604,800,000. The 24L keeps the product in long arithmetic so it does not overflow
            // int. A value of 0 makes every file count as expired. The stale file is deleted so
            // later reads stop at the exists check.
            file.delete();
            emitter.onComplete();
            return;
        }

        // An IOException thrown here leaves subscribe, and Observable.create passes it downstream
        // as onError.
        String json = FilesKt.readText(file, Charsets.UTF_8);
        T value = new Gson().fromJson(json, type);

        emitter.onNext(value);
        emitter.onComplete();
    }
}
