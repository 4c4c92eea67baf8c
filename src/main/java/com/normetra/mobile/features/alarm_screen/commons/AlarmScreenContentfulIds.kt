/*
 * Maps each text slot of the alarm screen's dialogs, buttons and cards to a ContentfulStringId, so
 * screens refer to copy by constant instead of by raw ID. Constants are grouped by dialog or card,
 * and several reuse an ID already given to another constant.
 */
package com.normetra.mobile.features.alarm_screen.commons

import com.normetra.contentful.ContentfulStringId

/**
 * Each constant wraps exactly one ID, read through id.
 */
enum class AlarmScreenContentfulIds(val id: ContentfulStringId) {

    CancelAlarmHeadline(id = ContentfulStringId("3me9of3drK8lzhWxUWmZDs")),
    CancelAlarmBody(id = ContentfulStringId("2ua6Sbz0d3mpR18enIIRzg")),
    CancelAlarmButton(id = ContentfulStringId("3DKYKdGKPOwdZYAR2wD4PP")),

    DisarmHeadline(id = ContentfulStringId("ZbNpc6YhtPWx025YSf54j")),
    DisarmBody(id = ContentfulStringId("5zYaIYpu2DLWp4eE4Q2wT8")),

    DisarmEnvironmentalBody(id = ContentfulStringId("5SjSgBcvqaFfyHYyvsQpKF")),
    DisarmButton(id = ContentfulStringId("1ARvMwsdEu2tRuQZfIPgRh")),

    CloseButton(id = ContentfulStringId("48ItAg0eFKBVrUhyVHEmn1")),
    CancelButton(id = ContentfulStringId("4bunjBwlXoH0Jon8oLYKg9")),

    ErrorDialogHeadline(id = ContentfulStringId("3gHFz6gxS5v40MNpQW7xr0")),

    CancelErrorBody(id = ContentfulStringId("45HwnqnwTG976cljWIHo2f")),
    HelpErrorBody(id = ContentfulStringId("6p9iHSSAxiFpyuRSsq12eq")),
    DisarmErrorBody(id = ContentfulStringId("2W6rsWzwEOhqREyKwSEclO")),
    RetryButton(id = ContentfulStringId("19mv4R3eQDl4FdQXyMIvvI")),

    DispatchDeclinedDialogHeadline(id = ContentfulStringId("7mlWOmil1FwtpnBRqOXKlY")),
    DispatchDeclinedDialogBody(id = ContentfulStringId("2NZu3NSu50AKJqXie1bQYf")),
    DispatchDeclinedDialogButton(id = ContentfulStringId("25MkhYsFKYvsbx6KnmLMgG")),

    GenericErrorDialogHeadline(id = ContentfulStringId("5TRodvJJFfK9jTpbmtrses")),
    GenericErrorDialogBody(id = ContentfulStringId("4tGa8MV6FhgNgOPNX7cfmj")),
    /**
     * GenericErrorDialogButton, DispatchDeclinedDialogButton, TemporaryNoActionButton and
     * BackToOverview all carry this same ID string.
     */
    GenericErrorDialogButton(id = ContentfulStringId("25MkhYsFKYvsbx6KnmLMgG")),

    /**
     * Reuses the ID of DispatchDeclinedDialogHeadline, so the two constants differ only by name.
     */
    TemporaryNoActionHeadline(id = ContentfulStringId("7mlWOmil1FwtpnBRqOXKlY")),
    TemporaryNoActionBody(id = ContentfulStringId("01eV9MfxWe6BtqOPSksBpH")),
    TemporaryNoActionButton(id = ContentfulStringId("25MkhYsFKYvsbx6KnmLMgG")),

    BackToOverview(id = ContentfulStringId("25MkhYsFKYvsbx6KnmLMgG")),
    /**
     * Carries the same ID as DisarmButton.
     */
    DisarmSystem(id = ContentfulStringId("1ARvMwsdEu2tRuQZfIPgRh")),

    // SECTIONS
    CarbonMonitoringCardTitle(id = ContentfulStringId("5HB14NYO3MyGJvwMbS9HPC")),
    /**
     * Card texts start here, and unlike most dialog entries above, none of these IDs is shared
     * with another constant.
     */
    CarbonMonitoringCardBody(id = ContentfulStringId("11EZ3fcKSmp0dQBirmK2mm")),

    FAQCardHelpRequestedTitle(id = ContentfulStringId("3iweI3jrVEBYmAkXWGjIPd")),
    FAQCardHelpRequestedDirectToDispatchBody(id = ContentfulStringId("6cprMOMpASkJnqIoAoGNbg"))
}
