// Stand-in for AndEngine's Background: nothing is drawn, so the colour is ignored.
package org.andengine.entity.scene.background;

public class Background {
    public Background(float pRed, float pGreen, float pBlue) {
    }
}
