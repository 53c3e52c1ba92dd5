// Stand-in for AndEngine's TextureOptions: named presets only (nothing is filtered).
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
