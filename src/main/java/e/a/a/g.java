package e.a.a;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Adapts a call into a reactive type chosen by the constructor flags. The flags are checked in a
 * fixed order, so the first true one among isFlowable, isSingle, isMaybe and isCompletable
 * decides the return type.
 */
final class g<R> implements e.c_2<R, Object> {
    private final Type responseType;
    @Nullable
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    g(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type a() {
        return this.responseType;
    }

    @Override
    public Object a(e.b_2<R> call) {
        Observable observable;

        // isAsync picks which wrapper drives the call; the other flags only wrap or convert that
        // source.
        if (isAsync) {
            observable = new b_2<>(call);
        } else {
            observable = new c_2<>(call);
        }

        // isResult takes precedence over isBody, so at most one of f and a_2 wraps the source.
        if (isResult) {
            observable = new f<>(observable);
        } else if (isBody) {
            observable = new a_2<>(observable);
        }

        // The scheduler is applied before any conversion, so every returned shape inherits it.
        if (scheduler != null) {
            observable = observable.b(scheduler);
        }

        if (isFlowable) {
            // LATEST keeps only the newest item when the consumer lags, so older ones are dropped
            // rather than buffered.
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }

        if (isSingle) {
            return observable.h();
        }

        if (isMaybe) {
            return observable.g();
        }

        if (isCompletable) {
            return observable.d();
        }

        return observable;
    }
}
