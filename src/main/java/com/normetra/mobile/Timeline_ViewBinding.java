/*
 * Binds a Timeline's sub-container layout and loading indicator from its view, and clears both in
 * unbind. Both lookups are required, so a layout missing either id throws during binding instead
 * of leaving a null field.
 */
package com.normetra.mobile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Timeline_ViewBinding implements Unbinder
{
    private Timeline target;

    @UiThread
    public Timeline_ViewBinding(Timeline target, View source)
    {
        this.target = target;

        target.mTimelineSubContainerLayout = Utils.findRequiredViewAsType(source, R.id.timeline_sub_container, "field 'mTimelineSubContainerLayout'", LinearLayout.class);
        target.eventsLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.timeline_loading, "field 'eventsLoadingIndicator'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Timeline target = this.target;
        // Calling unbind twice throws, because the first call clears target along with both
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimelineSubContainerLayout = null;
        target.eventsLoadingIndicator = null;
    }
}
