/*
 * Provides two composable lambdas that are built once and reused, and that together render the
 * additional information screen with fixed sample data. The outer lambda wraps the inner one in
 * the string provider composable. The inner lambda builds an AdditionalInfoUiState holding the
 * text "My additional information" and passes it, with three callbacks that do nothing, to
 * AdditionalInformationScreen. Both lambdas live in static fields set when the class loads, and
 * the getters return those same instances, so callers get a stable lambda across recompositions.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.additional_info;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import com.normetra.mobile.contentful.ui.ContentfulStringProviderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$AdditionalInformationScreenKt {

    /**
     * This is the only instance, and the getters are reached through it; the lambdas themselves
     * are static, so the instance holds no state of its own.
     */
    public static final ComposableSingletons$AdditionalInformationScreenKt INSTANCE = new ComposableSingletons$AdditionalInformationScreenKt();

    /**
     * The anonymous Function2 only unboxes the Integer argument and forwards to the static body,
     * so the composable logic stays in one plain method.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_1288346417 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1288346417, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Unit lambda__1288346417$lambda$0;
            lambda__1288346417$lambda$0 = ComposableSingletons$AdditionalInformationScreenKt.lambda__1288346417$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return lambda__1288346417$lambda$0;
        }
    });
    /**
     * This is the outer entry point returned by getLambda$1866869339$app; its body passes the
     * inner lambda as content.
     */
    private static Function2<Composer, Integer, Unit> lambda$1866869339 = (Function2) ComposableLambdaKt.composableLambdaInstance(1866869339, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Unit lambda_1866869339$lambda$0;
            lambda_1866869339$lambda$0 = ComposableSingletons$AdditionalInformationScreenKt.lambda_1866869339$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return lambda_1866869339$lambda$0;
        }
    });

    public final Function2<Composer, Integer, Unit> getLambda$_1288346417$app() {
        return _lambda$_1288346417;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1866869339$app() {
        return lambda$1866869339;
    }

    static final Unit lambda_1866869339$lambda$0(Composer composer, int i) {
        ComposerKt.sourceInformation(composer, "C171@6678L330:AdditionalInformationScreen.kt#dg1okq");
        // When the composer reports that this group need not run, the body is skipped and the
        // output of the previous composition is kept.
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            // Trace events are emitted only while a trace is being recorded, and each start is
            // paired with an end in the same branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1866869339, i, -1, "com.normetra.mobile.features.settings.location.new_location.screens.additional_info.ComposableSingletons$AdditionalInformationScreenKt.lambda$1866869339.<anonymous> (AdditionalInformationScreen.kt:171)");
            }
            // The inner lambda is passed as the content rendered inside the string provider.
            ContentfulStringProviderKt.ContentfulStringProvider(null, _lambda$_1288346417, composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    static final Unit lambda__1288346417$lambda$0(Composer composer, int i) {
        ComposerKt.sourceInformation(composer, "C176@6910L2,177@6946L2,178@6982L2,172@6717L281:AdditionalInformationScreen.kt#dg1okq");
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1288346417, i, -1, "com.normetra.mobile.features.settings.location.new_location.screens.additional_info.ComposableSingletons$AdditionalInformationScreenKt.lambda$-1288346417.<anonymous> (AdditionalInformationScreen.kt:172)");
            }
            // Sample state carrying the fixed text that the screen is given.
            AdditionalInfoUiState additionalInfoUiState = new AdditionalInfoUiState(false, false, false, false, "My additional information", null, 47, null);
            Composer composer2 = composer;
            ComposerKt.sourceInformationMarkerStart(composer2, -1150318863, "CC(remember):AdditionalInformationScreen.kt#9igjgp");
            // On first composition rememberedValue returns the empty marker, so the no-op callback
            // is created and stored. Later recompositions get the stored instance back, which
            // keeps this argument unchanged for AdditionalInformationScreen.
            Object rememberedValue = composer2.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        Unit lambda__1288346417$lambda$0$lambda$1;
                        lambda__1288346417$lambda$0$lambda$1 = ComposableSingletons$AdditionalInformationScreenKt.lambda__1288346417$lambda$0$lambda$1((AdditionalInfoUiEvent) obj);
                        return lambda__1288346417$lambda$0$lambda$1;
                    }
                };
                composer2.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            ComposerKt.sourceInformationMarkerEnd(composer2);
            // The second and third remember slots repeat the same pattern for the two String
            // callbacks. The slots are read in the same order on every run, which is how the
            // composer matches each stored value to its slot.
            ComposerKt.sourceInformationMarkerStart(composer2, -1150317711, "CC(remember):AdditionalInformationScreen.kt#9igjgp");
            Object rememberedValue2 = composer2.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        Unit lambda__1288346417$lambda$0$lambda$2;
                        lambda__1288346417$lambda$0$lambda$2 = ComposableSingletons$AdditionalInformationScreenKt.lambda__1288346417$lambda$0$lambda$2((String) obj);
                        return lambda__1288346417$lambda$0$lambda$2;
                    }
                };
                composer2.updateRememberedValue(rememberedValue2);
            }
            Function1 function12 = (Function1) rememberedValue2;
            ComposerKt.sourceInformationMarkerEnd(composer2);
            ComposerKt.sourceInformationMarkerStart(composer2, -1150316559, "CC(remember):AdditionalInformationScreen.kt#9igjgp");
            Object rememberedValue3 = composer2.rememberedValue();
            if (rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        Unit lambda__1288346417$lambda$0$lambda$3;
                        lambda__1288346417$lambda$0$lambda$3 = ComposableSingletons$AdditionalInformationScreenKt.lambda__1288346417$lambda$0$lambda$3((String) obj);
                        return lambda__1288346417$lambda$0$lambda$3;
                    }
                };
                composer2.updateRememberedValue(rememberedValue3);
            }
            Function1 function13 = (Function1) rememberedValue3;
            ComposerKt.sourceInformationMarkerEnd(composer2);
            // Hands the sample state and the three stable no-op callbacks to the screen: first the
            // event callback, then the two String callbacks.
            AdditionalInformationScreenKt.AdditionalInformationScreen(additionalInfoUiState, function1, function12, function13, composer, 3504);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Each callback only checks that its argument is not null and returns, so events and text
     * changes raised by the screen have no effect here.
     */
    static final Unit lambda__1288346417$lambda$0$lambda$1(AdditionalInfoUiEvent it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    static final Unit lambda__1288346417$lambda$0$lambda$2(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    static final Unit lambda__1288346417$lambda$0$lambda$3(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
