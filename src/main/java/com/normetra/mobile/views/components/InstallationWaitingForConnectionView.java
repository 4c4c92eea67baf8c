/*
 * Draws the progress of a connection in two hops as icon statuses, checkmarks, text and a next
 * button. setConnectionState sets a fixed mix of these for each state, so callers only pass the
 * current ConnectionState. The two failure states leave title and instructions as the last call
 * set them. init expects the layout to hold all seven views, with the types they are cast to.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.interfaces.ShowAndHide;

/**
 * Shows the two-hop installation progress, router first and then the NormeTra service, with
 * checkmarks, text and a next button.
 */
public class InstallationWaitingForConnectionView extends LinearLayout implements ShowAndHide {

    private ConnectionStatusImageView connectionToRouter;
    private ImageView routerCheckmark;
    private ConnectionStatusImageView connectionToNormeTra;
    private ImageView normetraCheckmark;
    private TextView titleView;
    private TextView instructionsView;
    private Button nextButton;

    /**
     * The order follows the hops: router first, then the NormeTra service. Each hop can fail on
     * its own.
     */
    public enum ConnectionState {
        CONNECTING_TO_ROUTER,
        CONNECTING_TO_NORMETRA,
        CONNECTED,
        ROUTER_FAILED,
        NORMETRA_FAILED
    }

    public InstallationWaitingForConnectionView(Context context) {
        super(context);
        init(context);
    }

    public InstallationWaitingForConnectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InstallationWaitingForConnectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        // Orientation and gravity are set before inflating, so the inflated children stack
        // vertically and center horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(c, R.layout.installation_waiting_for_connection_view, this);
        connectionToRouter = (ConnectionStatusImageView) findViewById(R.id.imageView_connection_to_router);
        routerCheckmark = (ImageView) findViewById(R.id.imageView_router_checkmark);
        connectionToNormeTra = (ConnectionStatusImageView) findViewById(R.id.imageView_connection_to_normetra);
        normetraCheckmark = (ImageView) findViewById(R.id.imageView_normetra_checkmark);
        titleView = (TextView) findViewById(R.id.textView_installation_waiting_for_connection_title);
        instructionsView = (TextView) findViewById(R.id.textView_installation_waiting_for_connection_instructions);
        nextButton = (Button) findViewById(R.id.button_waiting_for_connection);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void setConnectionState(ConnectionState state) {
        switch (state) {
            // The NormeTra hop is reset to uninitialized, so a retry after a failure clears the
            // old FAILED icon.
            case CONNECTING_TO_ROUTER:
                connectionToRouter.setStatus(ConnectionStatusImageView.ConnectionStatus.CONNECTING);
                routerCheckmark.setVisibility(INVISIBLE);
                connectionToNormeTra.setStatus(ConnectionStatusImageView.ConnectionStatus.UNINITIALIZED);
                normetraCheckmark.setVisibility(INVISIBLE);
                titleView.setText(R.string.installation_connecting);
                // A null text empties the instructions from any earlier state.
                instructionsView.setText(null);
                // INVISIBLE hides the button but keeps its space, so the layout does not shift
                // between states.
                nextButton.setVisibility(INVISIBLE);
                break;
            case CONNECTING_TO_NORMETRA:
                // Reaching this state implies the router hop succeeded, so its icon and checkmark
                // are set here, not carried over.
                connectionToRouter.setStatus(ConnectionStatusImageView.ConnectionStatus.SUCCEEDED);
                routerCheckmark.setVisibility(VISIBLE);
                connectionToNormeTra.setStatus(ConnectionStatusImageView.ConnectionStatus.CONNECTING);
                normetraCheckmark.setVisibility(INVISIBLE);
                titleView.setText(R.string.installation_connecting);
                instructionsView.setText(null);
                nextButton.setVisibility(INVISIBLE);
                break;
            // CONNECTED is the only state that shows the next button, both checkmarks and the
            // instructions.
            case CONNECTED:
                connectionToRouter.setStatus(ConnectionStatusImageView.ConnectionStatus.SUCCEEDED);
                routerCheckmark.setVisibility(VISIBLE);
                connectionToNormeTra.setStatus(ConnectionStatusImageView.ConnectionStatus.SUCCEEDED);
                normetraCheckmark.setVisibility(VISIBLE);
                titleView.setText(R.string.installation_connected_to_normetra_title);
                instructionsView.setText(R.string.installation_connected_to_normetra_instructions);
                nextButton.setVisibility(VISIBLE);
                break;
            case ROUTER_FAILED:
                // On router failure the NormeTra hop goes back to uninitialized, since it was
                // never attempted.
                connectionToRouter.setStatus(ConnectionStatusImageView.ConnectionStatus.FAILED);
                routerCheckmark.setVisibility(INVISIBLE);
                connectionToNormeTra.setStatus(ConnectionStatusImageView.ConnectionStatus.UNINITIALIZED);
                normetraCheckmark.setVisibility(INVISIBLE);
                nextButton.setVisibility(INVISIBLE);
                break;
            case NORMETRA_FAILED:
                // A NormeTra failure keeps the router hop marked as succeeded with its checkmark.
                connectionToRouter.setStatus(ConnectionStatusImageView.ConnectionStatus.SUCCEEDED);
                routerCheckmark.setVisibility(VISIBLE);
                connectionToNormeTra.setStatus(ConnectionStatusImageView.ConnectionStatus.FAILED);
                normetraCheckmark.setVisibility(INVISIBLE);
                nextButton.setVisibility(INVISIBLE);
                break;
            // Every constant is handled above. A null state throws a NullPointerException at the
            // switch before reaching any case.
            default:
                break;
        }
    }

    /**
     * Sets the next button's listener. The button is visible only in the CONNECTED state.
     */
    public void setNextButtonListener(OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }
}
