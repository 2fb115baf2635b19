package com.ixmerix.bettingtips;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.sadfxg.fasg.App;

/**
 * The base class is built with 0; onCreate runs its setup first, before OneSignal is initialized.
 */
public class ApplicationClass extends App {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    public ApplicationClass() {
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Verbose logging for OneSignal
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // Show the native Android notification permission prompt.
        OneSignal.getNotifications().requestPermission(true, Continue.with(r -> {
            // The result arrives asynchronously; getData() is read only after isSuccess(), and
            // true means permission was granted.
            if (r.isSuccess()) {
                if (r.getData()) {
                    // `requestPermission` completed successfully and the user has accepted permission
                }
            }
        }));
    }
}
