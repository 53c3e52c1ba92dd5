// Stand-in for AndEngine's Color: red, green, blue, alpha in 0..1.
package org.andengine.util.color;

/**
 * Immutable here; AndEngine's Color has setters and more presets.
 */
public class Color {
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
