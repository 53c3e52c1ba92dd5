// Stand-in for AndEngine's Shape: an entity made with a vertex buffer manager (nothing is drawn).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity {
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public Shape(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
