/*
 * Capture-stage events, delivered on the manager's looper by its event handler.
 */
package com.ralvatra.service;

public interface BiometricRecognizationManager$CaptureCallback
{
    void onCaptureCompleted();

    void onInput();

    void onWaitingForInput();
}
