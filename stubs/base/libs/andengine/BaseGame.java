// Stand-in for the maker's base game activity over the engine: the camera fills the screen
// (ConfigScreen, from the display) and onCreateScene makes mainScene.
package base.libs.andengine;

import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class BaseGame extends SimpleBaseGameActivity {
    public FrameLayout mainView;
    public LinearLayout layoutAdomb;
    public Scene mainScene;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    public EngineOptions mEngineOptions;
    private boolean mMultiTouch;

    public void iniConfigScreen() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
    }

    public void setMultiTouch(boolean pMultiTouch) {
        mMultiTouch = pMultiTouch;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        iniConfigScreen();
        Camera camera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), camera);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(mMultiTouch);
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        mVertexBufferObjectManager = getVertexBufferObjectManager();
        super.onSetContentView();
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }
}
