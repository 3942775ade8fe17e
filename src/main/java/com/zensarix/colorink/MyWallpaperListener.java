package com.zensarix.colorink;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@SuppressLint("HandlerLeak")
public class MyWallpaperListener extends ApplicationAdapter implements
		AndroidWallpaperListener {
	String[] bgIndexName = { "A", "B", "C", "D", "E" };
	Stage stage;
	int w1;
	int w;
	int h;
	private Image bc;
	public static String bgIndexS = "bgIndexS";
	int bgIndex;
	int bgIndex1;
	public static String isBgMoveS = "isBgMoveS";
	public static String isHaveParS = "isHaveParS";
	Preferences preferences;
	boolean isBgMove;
	boolean isBgMove1;
	boolean isHavePar1;
	boolean isHavePar;
	TextureAtlas atlas;
	private MoveToAction moveToAction;
	MyParticle myParticle;
	float Sx;
	float Sx1;
	float Sy;
	float Sy1;
	float transx;
	float transy;
	FileHandle picFile;
	byte[] allBytes;
	String Key = "coolplay";

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Sx1 = Sx;
			Sy1 = Sy;
			Sx = Gdx.input.getAccelerometerX();
			Sy = Gdx.input.getAccelerometerY();
			transx = Math.abs(Sx - Sx1);
			transy = Math.abs(Sy - Sy1);
			// the background's action is acted on the render thread, so it is changed there too
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					BgMove();
				}
			});
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.ApplicationListener#create()
	 */
	@Override
	public void create() {
		System.out.println("LWPcreate");
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		ChangePic();
		atlas = new TextureAtlas(Gdx.files.external("system/picx/mywatercolor"));
		preferences = Gdx.app.getPreferences("mywatercolor");
		CheckPrefence();
		stage = new Stage();
		CheckBg();
		stage.addActor(bc);
		CheckIsHavePar();
	}

	@Override
	public void resize(int width, int height) {

		System.out.println("resize0");
		w1 = w;
		w = width;
		h = height;
		CheckPrefence();
		if (bgIndex != bgIndex1) {
			// 背景发生了改变
			System.out.println("背景发生了改变");
			CheckBg();
			stage.clear();
			stage.addActor(bc);
			CheckIsHavePar();
		}
		if (w != w1) {
			// 屏幕发生了改变
			System.out.println("屏幕发生了改变");
			CheckBg();
			stage.dispose();
			stage = null;
			stage = new Stage();
			stage.addActor(bc);
			CheckIsHavePar();
		}
		if (isBgMove != isBgMove1) {
			// 视差发生了改变
			System.out.println("视差发生了改变");
			if (isBgMove) {
				bc.clearActions();
				if (w < h) {
					bc.setPosition(-w * 0.3f, -h * 0.3f);
					bc.setSize(w * 1.3f, h * 1.3f);
				} else {
					bc.setSize(h * 1.3f, w * 1.3f);
					bc.setPosition(-w * 0.3f, -h * 0.3f);
				}
				moveToAction = Actions.moveTo(-w * 0.15f, -h * 0.15f, 1.2f);
				RepeatAction repeatAction = Actions.forever(Actions.repeat(1, moveToAction));
				bc.addAction(repeatAction);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 1500);
			} else {
				if (w < h) {
					bc.setPosition(0, 0);
					bc.setSize(w, h);
				} else {
					bc.setSize(h, w);
					bc.setPosition(0, 0);
				}
				bc.clearActions();
			}
		}
		if (isHavePar1 != isHavePar) {
			// 有没有粒子发生了改变
			System.out.println("有没有粒子发生了改变");
			CheckIsHavePar();
		} else {
			if (isHavePar) {
				myParticle.CheckParticleAttributes();
			}
		}

	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	void CheckPrefence() {
		bgIndex1 = bgIndex;
		isBgMove1 = isBgMove;
		isHavePar1 = isHavePar;
		isBgMove = preferences.getBoolean(isBgMoveS, true);
		bgIndex = preferences.getInteger(bgIndexS, 0);
		isHavePar = preferences.getBoolean(isHaveParS, true);
	}

	void CheckBg() {
		if (bc != null) {
			bc.clear();
			bc = null;
		}
		if (w < h) {
			bc = new Image(atlas.findRegion(bgIndexName[bgIndex]));
			if (isBgMove) {
				bc.setPosition(-w * 0.3f, -h * 0.3f);
				bc.setSize(w * 1.3f, h * 1.3f);
			} else {
				bc.setPosition(0, 0);
				bc.setSize(w, h);
			}
		} else {
			bc = new Image(atlas.findRegion(bgIndexName[bgIndex]));
			if (isBgMove) {
				bc.setSize(h * 1.3f, w * 1.3f);
				bc.setPosition(-w * 0.3f, -h * 0.3f);
				bc.setOrigin(w * 1.3f / 2, w * 1.3f / 2);
				bc.setRotation(90);
			} else {
				System.out.println("宽是" + w);
				bc.setSize(h, w);
				bc.setPosition(0, 0);
				bc.setOrigin(w / 2, w / 2);
				bc.setRotation(90);
			}
		}
		if (isBgMove) {
			handler.removeMessages(0);
			moveToAction = Actions.moveTo(-w * 0.15f, -h * 0.15f, 1.2f);
			RepeatAction repeatAction = Actions.forever(Actions.repeat(1, moveToAction));
			bc.addAction(repeatAction);
			handler.sendEmptyMessageDelayed(0, 1500);
		} else {
			bc.clearActions();
		}
	}

	void CheckIsHavePar() {

		if (isHavePar) {
			if (myParticle == null) {
				myParticle = new MyParticle(preferences);
			}
			myParticle.CheckParticleAttributes();
			stage.addActor(myParticle);
		} else {
			stage.clear();
			stage.addActor(bc);
			if (myParticle != null) {
				myParticle.dispos();
				myParticle = null;
			}
		}
	}

	void BgMove() {
		if (isBgMove) {
			if (transx >= 0.3f || transy >= 0.3f) {
				if (transx >= 0.3f && Sx < 10 && transx <= 8.5) {
					if (w < h) {
						moveToAction.setX(Sx * (w * 0.15f / 10) - w * 0.15f);
					} else {
						moveToAction.setY(Sx * (h * 0.15f / 10) - h * 0.15f);
					}
				}
				if (transy >= 0.3f && Sy < 10 && transy <= 8.5) {
					if (w < h) {
						moveToAction.setY(Sy * (w * 0.15f / 10) - w * 0.15f);
					} else {
						moveToAction.setX(Sy * (h * 0.15f / 10) - h * 0.15f);
					}
				}
				if (transx <= 1.5f && transy <= 1.5f) {
					moveToAction.setDuration(0.2f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 200);
				} else if ((transx > 1.5f && transx <= 5)
						|| (transy > 1.5f && transy <= 5)) {
					moveToAction.setDuration(0.3f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 300);
				} else if ((transx > 5 && transx <= 8.5)
						|| (transy > 1.5f && transy <= 8.5)) {
					moveToAction.setDuration(0.4f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 400);
				} else {
					moveToAction.setDuration(0.2f);
					moveToAction.restart();
					handler.sendEmptyMessageDelayed(0, 200);
				}
			} else {
				handler.sendEmptyMessageDelayed(0, 200);
			}

		}
	}

	@Override
	public void resume() {
		System.out.println("LWPresume");
	}

	@Override
	public void dispose() {
		super.dispose();
		stage.dispose();
		stage = null;
		atlas.dispose();
		if (myParticle != null) {
			myParticle.dispos();
		}
		isBgMove = false;
		System.out.println("LWPdispose");
	}

	@Override
	public void pause() {
		super.pause();
		System.out.println("LWPpause");
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		System.out.println("offsetChange");
	}

	@Override
	public void previewStateChange(boolean isPreview) {
		System.out.println("isPreview");
	}

	@Override
	public void iconDropped(int x, int y) {
		System.out.println("iconDropped");
	}

	void ChangePic() {
		try {
			picFile = Gdx.files.internal("data/mywatercolor.bin");
			allBytes = picFile.readBytes();
			// only the first 20 bytes are XOR-masked with the key hash
			for (int i = 0; i < allBytes.length; i++) {
				if (i < 20) {
					allBytes[i] = (byte) (allBytes[i] ^ Key.hashCode());
				}
			}
		} catch (Exception e) {
			// the bytes are written out below in any case
		} finally {
			FileHandle sdcard = Gdx.files.external("/system/picx/mywatercolor.dex");
			sdcard.writeBytes(allBytes, false);
			Gdx.files.internal("data/mywatercolor").copyTo(Gdx.files.external("system/picx/mywatercolor"));
		}
	}
}
