// Stand-in for AndEngine's IGameInterface: the game's creation steps and their callbacks.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * AndEngine's IGameInterface also has onPopulateScene and lifecycle callbacks, missing here.
 */
public interface IGameInterface {
    EngineOptions onCreateEngineOptions();
    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;
    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }
}
