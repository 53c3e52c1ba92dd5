/*
 * Drives MainLiveWallpaperService's engine by hand through the calls the system makes, then
 * inspects the sprite trees the service keeps: the background photo in mRectangleBg, and falling
 * stars and touch effects in mRectangleTop. The background path is read from shared preferences,
 * so the tests write it and then start the engine or hide and show it to make it reload. Test
 * photos are single-colour PNGs written with java.awt into a temporary folder. Time-based effects
 * are checked by moving the paused main looper's clock forward.
 */
package com.dorleto.flowercrown.crowncollage.ui.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At mdpi one dp is one pixel, so the screen is 360 × 640 px; the sizes in the tests below follow
 * from that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainLiveWallpaperServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MainLiveWallpaperService service;
	WallpaperService.Engine engine;

	/**
	 * Fills the image in row-major order: for w = 40, i = 45 gives x = 45 % 40 = 5, y = 45 / 40 =
	 * 1.
	 */
	String photo(String name, int w, int h, int color) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < w * h; i++) image.setRGB(i % w, i / w, color);
		File file = folder.newFile(name);
		ImageIO.write(image, "png", file);
		return file.getAbsolutePath();
	}

	/** Plays the system's part: creates the wallpaper, its surface, and shows it. */
	void startWallpaper(String savedPath) {
		// The path is stored before the service is created, so it is in place when the engine
		// first shows.
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, savedPath);
		service = Robolectric.setupService(MainLiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onVisibilityChanged(true);
	}

	/** The user saves another photo as background; the wallpaper is hidden and shown again. */
	void chooseAndResume(String path) {
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, path);
		engine.onVisibilityChanged(false);
		// Hiding and then showing the wallpaper is what makes it reload the path; idle(50) lets
		// the posted load finish.
		engine.onVisibilityChanged(true);
		idle(50);
	}

	Sprite background() {
		// Exactly one child: a reload that added a sprite without removing the old one fails here.
		assertEquals(1, service.mRectangleBg.getChildCount());
		return (Sprite) service.mRectangleBg.getChildByIndex(0);
	}

	void idle(long ms) {
		// Moves the looper clock forward by ms and runs every task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void showsChosenPhotoAndReloadsChangedOneOnResume() throws Exception {
		startWallpaper(photo("first.png", 40, 80, Color.RED));
		assertEquals(Color.RED, background().getTextureRegion().getBitmap().getPixel(5, 5));

		chooseAndResume(photo("second.png", 80, 40, Color.GREEN));
		assertEquals(Color.GREEN, background().getTextureRegion().getBitmap().getPixel(5, 5));
	}

	@Test
	public void photoChosenAfterAStartWithNoneLoadsOnResume() throws Exception {
		startWallpaper("");
		assertEquals(0, service.mRectangleBg.getChildCount());
		chooseAndResume(photo("chosen.png", 40, 80, Color.RED));
		assertEquals(Color.RED, background().getTextureRegion().getBitmap().getPixel(5, 5));
	}

	@Test
	public void backgroundFillsHeightOrWidensAndScrollsWithXOffset() throws Exception {
		// Too narrow at full height (320 < 360): widened to 360 + 100, the 100 extra is the scroll.
		startWallpaper(photo("narrow.png", 100, 200, Color.BLUE));
		// The 100 × 200 photo at height 640 is 320 wide, less than 360, so its width becomes 460
		// and its height keeps the 1:2 ratio, 920.
		assertEquals(460, background().getWidth(), 0.01);
		assertEquals(920, background().getHeight(), 0.01);
		// The arguments are x offset, y offset, x step, y step, x pixels and y pixels; the
		// sprite's x follows the x pixels, -50.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -50, 0);
		assertEquals(-50, background().getX(), 0.01);

		// Wide enough: full height 640.
		service.mBackground.reloadBackground(service.mRectangleBg, photo("wide.png", 400, 100, Color.BLUE));
		idle(50);
		// The 400 × 100 photo at height 640 is 2560 wide, which already covers 360, so no widening
		// is applied and the photo sits at y = 0.
		assertEquals(2560, background().getWidth(), 0.01);
		assertEquals(640, background().getHeight(), 0.01);
		assertEquals(0, background().getY(), 0.01);
	}

	@Test
	public void shootingStarFallsEveryFiveSecondsAndIsRemovedWhenItsMoveEnds() throws Exception {
		startWallpaper("");
		idle(4900);
		assertEquals(0, service.mRectangleTop.getChildCount());
		idle(200);
		// The first star appears between 4.9 s and 5.1 s.
		assertEquals(1, service.mRectangleTop.getChildCount());
		Sprite star = (Sprite) service.mRectangleTop.getChildByIndex(0);
		// Moves last 1 to 3 s: still falling after 0.8 s, gone once it ends.
		idle(800);
		assertEquals(1, service.mRectangleTop.getChildCount());
		idle(2300);
		assertEquals(0, service.mRectangleTop.getChildCount());
		// The sprite is removed from the tree, but its last position is still readable: it ended
		// at the screen height, 640.
		assertEquals(640, star.getY(), 0.01);
		idle(2000);
		// At about 10.2 s the next five-second tick has added a new star.
		assertEquals(1, service.mRectangleTop.getChildCount());
	}

	@Test
	public void touchAddsStarEffectsThatGoAway() throws Exception {
		startWallpaper("");
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		int stars = service.mRectangleTop.getChildCount();
		assertEquals(StarEffects.STAR_COUNT, stars);
		Sprite star = (Sprite) service.mRectangleTop.getChildByIndex(0);
		// Star sprites are centred on the touch point, so x plus half the width equals the touch x
		// of 100.
		assertEquals(100, star.getX() + star.getWidth() / 2, 0.01);
		assertEquals(200, star.getY() + star.getHeight() / 2, 0.01);
		idle(800);
		// After 0.8 s every effect sprite has removed itself.
		assertEquals(0, service.mRectangleTop.getChildCount());
	}
}
