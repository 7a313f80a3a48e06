/*
 * Enrolment events from the event handler: progress, the new template id, or a failure code.
 */
package com.ralvatra.service;

public interface BiometricRecognizationManager$EnrolCallback
{
    public abstract void onEnrolled(int enrolid);

    public abstract void onEnrollmentFailed(int errorcode);

    public abstract void onProgress(int percentage);
}
