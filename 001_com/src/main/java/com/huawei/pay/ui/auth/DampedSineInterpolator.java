/*
 * Maps animation progress to a sine wave whose size fades out, so the output starts and ends at 0
 * and swings to both sides in between, as in a shake.
 */
package com.huawei.pay.ui.auth;

import android.view.animation.Interpolator;

public final class DampedSineInterpolator implements Interpolator {
    private float amplitude = 4.5F;
    private float decayExponent = 0.25F;
    private float frequencyExponent = 2.4F;
    private float frequency = 2.5F;

    @Override
    public final float getInterpolation(float input) {
        // Both factors use fractional powers of input. For example, input 0.5 gives decay 0.159
        // and angle 2.977 rad, which returns about 0.117.
        float decay = (float) (1.0 - Math.pow(input, this.decayExponent));
        float angle = (float) (2.0F * this.frequency * 3.141592653589793 * Math.pow(input, this.frequencyExponent));
        double scale = decay * this.amplitude;
        return (float) (Math.sin(angle) * scale);
    }
}
