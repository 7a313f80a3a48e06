/*
 * Identify results from the event handler: a matched id with an update flag, or a no-match code.
 */
package com.ralvatra.service;

public interface BiometricRecognizationManager$IdentifyCallback
{
    void onIdentified(int id, boolean fingeridUpdated);

    void onNoMatch(int errorcode);
}
