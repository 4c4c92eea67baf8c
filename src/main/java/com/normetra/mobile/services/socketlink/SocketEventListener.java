/*
 * Callback contract for socket-link consumers: connection lifecycle changes plus one method per
 * delivered event kind, including PCS events that arrive with a time string alongside metadata.
 */
package com.normetra.mobile.services.socketlink;

import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse;
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata;

public interface SocketEventListener {
    void handleSocketConnect();
    void handleSocketDisconnect();
    void handleSocketReconnect();
    void handleEvent( Event event );
    void handleCameraEvent( CameraEvent cameraEvent );
    void handleHiddenEvent( Event event );
    void handleAlarmEvent ( AlarmDetailsResponse alarmDetailsResponse );
    void handlePcsEvent ( String eventTime, PcsMetadata metadata );
}
