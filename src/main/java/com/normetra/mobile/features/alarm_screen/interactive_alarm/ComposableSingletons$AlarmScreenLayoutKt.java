/*
 * Provides three shared composable lambdas for the alarm screen layout: two lazy-list item bodies,
 * one showing the loading view and one the dispatch-failed view, and a third that fills a card's
 * column with the go-live view. Each is created once in a static field through
 * composableLambdaInstance with its own key, and its getter returns that same instance, so callers
 * never receive a fresh lambda. All three bodies follow one pattern: null-check the scope, record
 * source information, run or skip based on the change flags, and wrap the drawing call in optional
 * trace events.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.normetra.mobile.ui_library.custom.go_live.GoLiveComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$AlarmScreenLayoutKt {
    public static final ComposableSingletons$AlarmScreenLayoutKt INSTANCE = new ComposableSingletons$AlarmScreenLayoutKt();
    private static Function3<LazyItemScope, Composer, Integer, Unit> _lambda$_1804728590 = (Function3) ComposableLambdaKt.composableLambdaInstance(-1804728590,
            false,
            (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$AlarmScreenLayoutKt::loadingItem);
    private static Function3<LazyItemScope, Composer, Integer, Unit> _lambda$_586448973 = (Function3) ComposableLambdaKt.composableLambdaInstance(-586448973,
            false,
            (Function3<LazyItemScope, Composer, Integer, Unit>) ComposableSingletons$AlarmScreenLayoutKt::dispatchFailedItem);
    private static Function3<ColumnScope, Composer, Integer, Unit> lambda$559923824 = (Function3) ComposableLambdaKt.composableLambdaInstance(559923824,
            false,
            (Function3<ColumnScope, Composer, Integer, Unit>) ComposableSingletons$AlarmScreenLayoutKt::goLiveCardContent);

    static final Unit loadingItem(LazyItemScope itemScope, Composer composer, int changed) {
        // Throws if the receiver scope is null, since Kotlin declares it non-null; the scope is
        // not otherwise used.
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        ComposerKt.sourceInformation(composer, "C97@4273L24:AlarmScreenLayout.kt#yx43p9");
        // With a receiver, the flags are read with mask 0x11: changed = 16 gives 16 & 17 = 16, so
        // the body may be skipped, while changed = 17 makes it run.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1804728590, changed, -1,
                        "com.normetra.mobile.features.alarm_screen.interactive_alarm.ComposableSingletons$AlarmScreenLayoutKt.lambda$-1804728590.<anonymous> (AlarmScreenLayout.kt:97)");
            }
            AlarmScreenLoadingViewKt.AlarmScreenLoadingView(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the output composed earlier for this group instead of running the body again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit dispatchFailedItem(LazyItemScope itemScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        ComposerKt.sourceInformation(composer, "C102@4447L31:AlarmScreenLayout.kt#yx43p9");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-586448973, changed, -1,
                        "com.normetra.mobile.features.alarm_screen.interactive_alarm.ComposableSingletons$AlarmScreenLayoutKt.lambda$-586448973.<anonymous> (AlarmScreenLayout.kt:102)");
            }
            // This uses the same default mask 3 as the dispatch-failed singleton, so both leading
            // arguments fall back to their defaults.
            AlarmScreenDispatchFailedViewKt.AlarmScreenDispatchFailedView(null, null, composer, 0, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit goLiveCardContent(ColumnScope cardScope, Composer composer, int changed) {
        // The card scope is only null-checked; the go-live view is placed without using it.
        Intrinsics.checkNotNullParameter(cardScope, "$this$AlarmScreenCardTemplate");
        ComposerKt.sourceInformation(composer, "C164@6656L12:AlarmScreenLayout.kt#yx43p9");
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(559923824, changed, -1,
                        "com.normetra.mobile.features.alarm_screen.interactive_alarm.ComposableSingletons$AlarmScreenLayoutKt.lambda$559923824.<anonymous> (AlarmScreenLayout.kt:164)");
            }
            // Mask 15 (binary 1111) leaves all four leading arguments unset, including the 0.0F
            // float, so GoLiveView uses its own defaults.
            GoLiveComponentKt.GoLiveView__jt2gSs(null, null, null, 0.0F, composer, 0, 15);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the instance stored at class load, so each read yields the same object.
     */
    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$_1804728590$app() {
        return _lambda$_1804728590;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$_586448973$app() {
        return _lambda$_586448973;
    }

    public final Function3<ColumnScope, Composer, Integer, Unit> getLambda$559923824$app() {
        return lambda$559923824;
    }
}
