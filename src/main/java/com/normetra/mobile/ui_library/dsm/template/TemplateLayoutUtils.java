/*
 * Applies a TemplateResources snapshot to a PageTemplateLayout in one call. Each section is
 * handled in order: label, headline, body, top action button, main icon, then action buttons. A
 * section is initialised when its value is non-null and removed otherwise, so a null field takes
 * that part off the page rather than leaving it as it was. The helpers only read resources and
 * call the layout, and they keep no state between calls.
 */
package com.normetra.mobile.ui_library.dsm.template;

import android.view.View;

import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class TemplateLayoutUtils {

    public static void initTemplateWithResources(PageTemplateLayout templateLayout, TemplateResources resources) {
        initLabel(templateLayout, resources);
        initHeadline(templateLayout, resources);
        initBody(templateLayout, resources);
        initTopActionButton(templateLayout, resources);
        initMainIcon(templateLayout, resources);
        initActionButtons(templateLayout, resources);
    }

    private static void initLabel(PageTemplateLayout templateLayout, TemplateResources resources) {
        CharSequence labelText = resources.getLabelText();
        if (labelText != null) {
            // A display level is used only when label text exists, and without one the label gets
            // the single-argument initialiser.
            DisplayLevel labelPoiLevel = resources.getLabelPoiLevel();
            if (labelPoiLevel != null) {
                templateLayout.initLabelView(labelText, labelPoiLevel);
            } else {
                templateLayout.initLabelView(labelText);
            }
        } else {
            templateLayout.removeLabelView();
        }
    }

    private static void initHeadline(PageTemplateLayout templateLayout, TemplateResources resources) {
        if (resources.getHeadlineText() != null) {
            templateLayout.initHeadlineView(resources.getHeadlineText());
        } else {
            templateLayout.removeHeadlineView();
        }
    }

    private static void initBody(PageTemplateLayout templateLayout, TemplateResources resources) {
        if (resources.getBodyText() != null) {
            templateLayout.initBodyView(resources.getBodyText());
        } else {
            templateLayout.removeBodyView();
        }
    }

    private static void initTopActionButton(PageTemplateLayout templateLayout, TemplateResources resources) {
        if (resources.getTopActionButtonText() != null) {
            // Only the text decides whether the top button exists, and the icon and listener are
            // passed on even when null.
            templateLayout.initTopActionButton(resources.getTopActionButtonText(), resources.getTopActionButtonIcon());
            templateLayout.setTopActionButtonClickListener(resources.getTopActionButtonListener());
        } else {
            templateLayout.removeTopActionButton();
        }
    }

    private static void initMainIcon(PageTemplateLayout templateLayout, TemplateResources resources) {
        if (resources.getMainIcon() != null) {
            templateLayout.initMainIcon(resources.getMainIcon());
        } else {
            templateLayout.removeMainIcon();
        }
    }

    /**
     * Buttons with neither text nor resource id are not initialised but are still hidden through
     * setActionButtonVisibility.
     */
    private static void initActionButtons(PageTemplateLayout templateLayout, TemplateResources resources) {
        // A primary text wins over a primary resource id when both are set.
        if (resources.getPrimaryButtonText() != null) {
            templateLayout.initPrimaryActionButton(resources.getPrimaryButtonText(), resources.getPrimaryButtonStyle(), resources.areActionButtonsAnchored());
        } else if (resources.getPrimaryButtonRes() != null) {
            templateLayout.initPrimaryActionButton(resources.getPrimaryButtonRes(), resources.getPrimaryButtonStyle(), resources.areActionButtonsAnchored());
        }
        // The secondary button has no resource-id form, so only its text counts. Both buttons
        // share the same anchored flag.
        if (resources.getSecondaryButtonText() != null) {
            templateLayout.initSecondaryActionButton(resources.getSecondaryButtonText(), resources.getSecondaryButtonStyle(), resources.areActionButtonsAnchored());
        }
        // Visibility repeats the same null checks. With only a primary resource id set, the call
        // is (VISIBLE, GONE).
        templateLayout.setActionButtonVisibility(
                resources.getPrimaryButtonText() != null || resources.getPrimaryButtonRes() != null ? View.VISIBLE : View.GONE,
                resources.getSecondaryButtonText() != null ? View.VISIBLE : View.GONE
        );
        // Listeners are set for both buttons on every call, including null listeners and buttons
        // that were just hidden.
        templateLayout.setActionButtonClickListeners(resources.getPrimaryClickListener(), resources.getSecondaryClickListener());
    }
}
