// Stand-in for AndEngine's RenderOptions: nothing renders, so the settings are ignored.
package org.andengine.engine.options;

public class RenderOptions {
    public void setDithering(boolean pDithering) {
    }

    public void setMultiSampling(boolean pMultiSampling) {
    }
}
