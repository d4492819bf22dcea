/*
 * Zero-argument Kotlin function whose invoke returns Unit; INSTANCE is one shared copy callers can
 * reuse instead of allocating.
 */
package app.emotions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Action that does nothing. */
public final class UnitAction extends Lambda implements Function0 {
    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
