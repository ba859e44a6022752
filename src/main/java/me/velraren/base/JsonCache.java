/*
 * Stores objects as JSON files in the app cache directory and loads them back, all through the
 * single shared Accessor. write serialises a value with Gson and replaces the file. read returns a
 * cold Observable whose CacheReadOnSubscribe does the file work only when it is subscribed.
 */
package me.velraren.base;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import kotlin.io.ConstantsKt;
import kotlin.text.Charsets;
import lombok.Cleanup;

public final class JsonCache {

    public static final Accessor shared = new Accessor();

    public static final class Accessor {
        private Accessor() {
        }

        public final <T> Observable<T> read(Context ctx, String name, Class<T> type, int maxAgeDays) {
            // Nothing is read until subscription, and each subscription reads the file again and
            // rechecks its age.
            return Observable.create(new CacheReadOnSubscribe<>(ctx, name, maxAgeDays, type));
        }

        public final <T> void write(Context ctx, String name, T value) throws IOException {
            File file = new File(ctx.getCacheDir(), name);

            if (file.exists()) {
                // Writing a new file also resets its last-modified time, which
                // CacheReadOnSubscribe uses as the start of the age limit.
                file.delete();
            }

            String json = new Gson().toJson(value);
            // Lombok @Cleanup closes these in reverse order when the method ends, so the
            // BufferedWriter closes first and flushes the buffered JSON to the file.
            @Cleanup FileOutputStream fOut = new FileOutputStream(file);
            @Cleanup OutputStreamWriter os = new OutputStreamWriter(fOut, Charsets.UTF_8);
            @Cleanup BufferedWriter writer = new BufferedWriter(os, ConstantsKt.DEFAULT_BUFFER_SIZE);
            writer.write(json);
        }
    }
}
