// Stand-in for AndEngine's RatioResolutionPolicy: unused (the surface fills its parent).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
