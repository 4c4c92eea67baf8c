/*
 * Lists door locks as dashboard cards, each showing the lock's name, a locked or unlocked display
 * derived from its reported state, and an arrow that opens that lock's settings screen. The
 * adapter keeps a reference to the caller's list, so the item count and bound data follow that
 * list. The hosting activity serves both to load drawables and to start the settings activity.
 */
package com.normetra.mobile.views.doorlock;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.SsDoorLockStatus;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.features.settings.devices.SS3DeviceSettingsActivity;

import java.util.List;

public class SsDashboardLockAdapter extends RecyclerView.Adapter<SsDashboardLockViewHolder> {

    /**
     * Held by reference, not copied here; after changing the list, the caller must notify the
     * adapter for the rows to update.
     */
    private List<SsDoorLockResponse> lockModels;
    private SSSimpleBaseActivity context;

    public SsDashboardLockAdapter( SSSimpleBaseActivity context, List<SsDoorLockResponse> lockModels ) {
        this.context = context;
        this.lockModels = lockModels;
    }

    @NonNull
    @Override
    public SsDashboardLockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate(R.layout.dashboard_lock_card, parent, false);
        return new SsDashboardLockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SsDashboardLockViewHolder holder, int position) {

        // Each lock must have a non-null status, because setDoorStatus reads its lock state
        // without checks.
        SsDoorLockResponse lockModel = lockModels.get( position );

        holder.lockName.setText( lockModel.getLockName() );

        //Shows the current status of the door lock.
        setDoorStatus(holder, position);

        // The lambda captures the lock bound here, so the intent carries that lock's serial and
        // opens its settings with sensor type LOCK.
        holder.rightArrow.setOnClickListener( v -> {
            Intent intent = SS3DeviceSettingsActivity.create(context, SensorType.LOCK, lockModel.getSerial() );

            context.startActivity( intent );
        });
    }

    private void setDoorStatus(SsDashboardLockViewHolder holder, int position){

        // UNLOCKED and LOCKED each have their own look; any other state, or no match, shows both
        // icons in gray with both primary texts.
        SsDoorLockStatus.LockStateValues lockStateValue = SsDoorLockStatus.LockStateValues.findByValue(lockModels.get(position).getLockStatus().getLockState());

        // Each branch sets all four text views and both icons, because a recycled holder keeps
        // whatever the previous lock left.
        if( lockStateValue == SsDoorLockStatus.LockStateValues.UNLOCKED ) {

            //Lock unlocked
            holder.unlockIcon.setImageDrawable( UiUtils.getCompatVectorDrawable( context, R.drawable.ic_lock_unlocked_dark_gray ) );
            // Unlocked: the unlock icon is dark gray and the lock icon is gray, and the alternate
            // texts replace both primary texts.
            holder.unlockedText.setVisibility( View.GONE );
            holder.unlockedTextChange.setVisibility( View.VISIBLE );

            //Lock locked
            holder.lockIcon.setImageDrawable( UiUtils.getCompatVectorDrawable( context, R.drawable.ic_lock_locked_basic_gray ) );
            holder.lockedText.setVisibility( View.GONE );
            holder.lockedTextChange.setVisibility( View.VISIBLE );

        } else if( lockStateValue == SsDoorLockStatus.LockStateValues.LOCKED ) {

            //Lock unlocked
            holder.unlockIcon.setImageDrawable( UiUtils.getCompatVectorDrawable( context, R.drawable.ic_lock_unlocked_basic_gray ) );
            holder.unlockedText.setVisibility( View.VISIBLE );
            holder.unlockedTextChange.setVisibility( View.GONE );

            //Lock locked
            holder.lockIcon.setImageDrawable( UiUtils.getCompatVectorDrawable( context, R.drawable.ic_lock_locked_blue ) );
            // Locked: only the lock icon turns blue, and both primary texts stay visible.
            holder.lockedText.setVisibility( View.VISIBLE );
            holder.lockedTextChange.setVisibility( View.GONE );

        } else {

            //Lock unlocked
            holder.unlockIcon.setImageDrawable( UiUtils.getCompatVectorDrawable( context, R.drawable.ic_lock_unlocked_basic_gray ) );
            holder.unlockedText.setVisibility( View.VISIBLE );
            holder.unlockedTextChange.setVisibility( View.GONE );

            //Lock locked
            holder.lockIcon.setImageDrawable( UiUtils.getCompatVectorDrawable( context, R.drawable.ic_lock_locked_basic_gray ) );
            holder.lockedText.setVisibility( View.VISIBLE );
            holder.lockedTextChange.setVisibility( View.GONE );

        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no cards.
        return lockModels.size();
    }
}
