package e.a.a;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Adapts a call into a reactive type chosen by the constructor flags. The flags are checked in a
 * fixed order, so the first true one among f, g, h and i decides the return type.
 */
final class g<R> implements e.c_2<R, Object> {
    private final Type a_4;
    @Nullable
    private final Scheduler b;
    private final boolean c;
    private final boolean d;
    private final boolean e;
    private final boolean f;
    private final boolean g;
    private final boolean h;
    private final boolean i;

    g(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isSimple, boolean isFlowable, boolean isSingle, boolean isResultWrap, boolean isBody) {
        this.a_4 = responseType;
        this.b = scheduler;
        this.c = isAsync;
        this.d = isResult;
        this.e = isSimple;
        this.f = isFlowable;
        this.g = isSingle;
        this.h = isResultWrap;
        this.i = isBody;
    }

    @Override
    public Type a() {
        return this.a_4;
    }

    @Override
    public Object a(e.b_2<R> call) {
        Observable observable;

        // c picks which wrapper drives the call; the other flags only wrap or convert that source.
        if (c) {
            observable = new b_2<>(call);
        } else {
            observable = new c_2<>(call);
        }

        // d takes precedence over e, so at most one of f and a_2 wraps the source.
        if (d) {
            observable = new f<>(observable);
        } else if (e) {
            observable = new a_2<>(observable);
        }

        // The scheduler is applied before any conversion, so every returned shape inherits it.
        if (b != null) {
            observable = observable.b(b);
        }

        if (f) {
            // LATEST keeps only the newest item when the consumer lags, so older ones are dropped
            // rather than buffered.
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }

        if (g) {
            return observable.h();
        }

        if (h) {
            return observable.g();
        }

        if (i) {
            return observable.d();
        }

        return observable;
    }
}
