// Stand-in for AndEngine's TextureManager: nothing to manage without GL.
package org.andengine.opengl.texture;

public class TextureManager {
}
