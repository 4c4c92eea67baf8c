/*
 * Holds one composable lambda that shows the dispatch-failed view with default arguments. It is
 * created once at class load under a fixed key and wraps dispatchFailedContent, and the getter
 * returns that same instance on every call.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$AlarmScreenDispatchFailedViewKt {
    public static final ComposableSingletons$AlarmScreenDispatchFailedViewKt INSTANCE = new ComposableSingletons$AlarmScreenDispatchFailedViewKt();
    private static Function2<Composer, Integer, Unit> lambda$534915960 = (Function2) ComposableLambdaKt.composableLambdaInstance(534915960,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$AlarmScreenDispatchFailedViewKt::dispatchFailedContent);

    /**
     * The changed parameter carries Compose change flags: changed = 2 makes (2 & 3) != 2 false
     * with bit 0 clear, so the body may be skipped, while changed = 3 makes it run.
     */
    static final Unit dispatchFailedContent(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C22@951L31:AlarmScreenDispatchFailedView.kt#yx43p9");
        // Skips recomposition when the inputs are unchanged
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(534915960, changed, -1,
                        "com.normetra.mobile.features.alarm_screen.interactive_alarm.ComposableSingletons$AlarmScreenDispatchFailedViewKt.lambda$534915960.<anonymous> (AlarmScreenDispatchFailedView.kt:22)");
            }
            // The trailing mask 3 (binary 11) leaves both leading arguments unset, so the view's
            // own defaults apply in place of the nulls.
            AlarmScreenDispatchFailedViewKt.AlarmScreenDispatchFailedView(null, null, composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$534915960$app() {
        return lambda$534915960;
    }
}
