/*
 * Each Beta Hub destination is a constant with a route template and the typed arguments it
 * declares. Screens without parameters use their constant name as the route. Parameterised screens
 * fill a %s pattern with {name} placeholders, so the pattern that builds concrete paths also
 * defines the matching template. The companion holds the argument keys, which must match both the
 * placeholders and the keys the graph reads.
 */
package com.normetra.mobile.features.beta_hub.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Constant names double as route strings, so renaming a constant changes the route.
 */
@Suppress("EnumNaming")
enum class BetaHubRoute {
    /**
     * The route is the constant's name, "Overview", which is also the inner NavHost's start
     * destination.
     */
    Overview {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    /**
     * Yields UpdateRequired/{ProgramId}/{BetaProgramAnalyticName}/{BetaProgramDisplayName}, and
     * UpdateRequired/42/cam/Cam matches it.
     */
    UpdateRequired {
        override val route: String
            get() =
                betaProgramNameNavRoute.format(
                    "{${BetaProgramIdNavArg}}",
                    "{${BetaProgramAnalyticName}}",
                    "{${BetaProgramDisplayName}}"
                )
        // Only ProgramId is declared with a type here, although the template has three
        // placeholders.
        override val arguments: List<NamedNavArgument>
            get() = listOf(
                navArgument(BetaProgramIdNavArg) {
                    type = NavType.StringType
                },
            )
    },
    /**
     * Yields BetaDetailsNavGraph/{ProgramId}, the nested graph's route and the key used to fetch
     * its back-stack entry.
     */
    BetaDetailsNavGraph {
        override val route: String
            get() = betaDetailsNavGraphRoute.format(
                "{${BetaProgramIdNavArg}}"
            )
        override val arguments: List<NamedNavArgument>
            get() = listOf(
                navArgument(BetaProgramIdNavArg) {
                    type = NavType.StringType
                },
            )
    },
    /**
     * This and the next three constants are reached inside the details graph by plain name, so
     * they take no path arguments.
     */
    BetaEnrolledOverView {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    BetaUnEnrollScreen {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    BetaUnEnrollConfirmationScreen {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    BetaEducationScreen {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    /**
     * Yields EndOfBeta/{ProgramId}/{BetaProgramAnalyticName}.
     */
    EndOfBeta {
        override val route: String
            get() = endOfBetaNavRoute.format(
                "{${BetaProgramIdNavArg}}",
                "{${BetaProgramAnalyticName}}"
            )
        override val arguments: List<NamedNavArgument>
            get() = listOf(
                navArgument(BetaProgramIdNavArg) {
                    type = NavType.StringType
                },
            )
    },
    /**
     * Yields
     * BetaEnrolledTermsAndService/{ProgramId}/{BetaEnrolledTermsAndService}/{BetaProgramAnalyticName};
     * the URL placeholder reuses the prefix text as its key.
     */
    BetaEnrolledTermsAndService {
        override val route: String
            get() = betaEnrolledTermsUrlNavRoute.format(
                "{${BetaProgramIdNavArg}}",
                "{${BetaEnrolledTermsUrlNavArg}}",
                "{${BetaProgramAnalyticName}}",
            )

        override val arguments: List<NamedNavArgument>
            get() = listOf(
                navArgument(BetaProgramIdNavArg) {
                    type = NavType.StringType
                },
                navArgument(BetaEnrolledTermsUrlNavArg) {
                    type = NavType.StringType
                }
            )
    },
    /**
     * Yields ReenrollScreen/{ProgramId}/{BetaProgramAnalyticName}.
     */
    ReenrollScreen {
        override val route: String
            get() = reenrollScreenNavRoute.format(
                "{${BetaProgramIdNavArg}}",
                "{${BetaProgramAnalyticName}}",
            )
        override val arguments: List<NamedNavArgument>
            get() = listOf(
                navArgument(BetaProgramIdNavArg) {
                    type = NavType.StringType
                },
            )
    },
    /**
     * Yields BetaOnBoardingNavGraph/{ProgramId}, which the onboarding screens also use to fetch
     * their shared parent entry.
     */
    BetaOnBoardingNavGraph {
        override val route: String
            get() = betaOnBoardingFlowNavRoute.format(
                "{${BetaProgramIdNavArg}}"
            )
        override val arguments: List<NamedNavArgument>
            get() = listOf(
                navArgument(BetaProgramIdNavArg) {
                    type = NavType.StringType
                },
            )
    },
    /**
     * The onboarding child screens are reached by plain name inside their graph and declare no
     * arguments.
     */
    BetaOnBoardingEducation {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    BetaOnBoardingTermServiceAgreement {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    BetaOnBoardingTermServiceDownload {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    BetaOnBoardingCompleted {
        override val route: String get() = name
        override val arguments: List<NamedNavArgument> get() = emptyList()
    },
    ;

    /**
     * These are computed on each access rather than stored.
     */
    abstract val route: String
    abstract val arguments: List<NamedNavArgument>

    companion object {
        // ProgramId is the key that every getString call and placeholder for the program id must
        // use.
        const val BetaProgramIdNavArg = "ProgramId"
        const val BetaProgramAnalyticName = "BetaProgramAnalyticName"
        const val BetaProgramDisplayName = "BetaProgramDisplayName"
        // This key is also the prefix of the terms route below.
        const val BetaEnrolledTermsUrlNavArg = "BetaEnrolledTermsAndService"
        // String.format replaces each %s in order. For example,
        // betaDetailsNavGraphRoute.format("42") gives BetaDetailsNavGraph/42, which matches the
        // template built from the same pattern.
        val betaProgramNameNavRoute = "UpdateRequired/%s/%s/%s"
        val endOfBetaNavRoute = "EndOfBeta/%s/%s"
        val betaEnrolledTermsUrlNavRoute = "$BetaEnrolledTermsUrlNavArg/%s/%s/%s"
        val reenrollScreenNavRoute = "ReenrollScreen/%s/%s"
        val betaDetailsNavGraphRoute = "BetaDetailsNavGraph/%s"
        val betaOnBoardingFlowNavRoute = "BetaOnBoardingNavGraph/%s"
    }
}
