package com.zensarix.colorink;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class MyParticle extends Actor {
	float MyScale;
	ParticleEffect effect;
	Array<ParticleEmitter> emitters;
	ParticleEmitter emitter;
	float particleX;
	float particleY;
	public static String particleNumS = "particleNumS";
	int particleSpeed;
	int particleNum;
	int particleSize;
	public static String particleSpeedS = "particleSpeedS";
	public static String particleSizeS = "particleSizeS";

	int particleNum1;
	int particleSpeed1;
	int particleSize1;
	float particleMaxSize = 85;
	float particleMaxSpeed = 185;
	public static String isParMoveS = "isParMoveS";
	boolean isParMove;
	boolean isParMove1;
	boolean isHavePar1;
	Timer timer;
	float Sx;
	float Sx1;
	float Sy;
	float Sy1;
	float transx;
	float transy;
	boolean isHavePar;
	int parMaxCount = 10;

	private MoveToAction moveToAction;
	int w;
	int h;
	Preferences preferences;

	public MyParticle(Preferences per) {
		preferences = per;
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/ok2.p"),
				Gdx.files.internal("data"));
		effect.setPosition(Gdx.graphics.getWidth(), 0);
		emitters = new Array<ParticleEmitter>(effect.getEmitters());
		emitter = emitters.get(0);
		effect.getEmitters().clear();
		effect.getEmitters().add(emitter);
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		if (w < 1920) {
			particleMaxSize = 65;
		}
		moveToAction = Actions.moveTo(0, 0, 2);
		timer = new Timer();
		particleNum = particleSize = particleSpeed = -1;
		CheckParticleAttributes();
		System.out.println("创建了");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d
	 * .Batch, float)
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float delta = Gdx.graphics.getDeltaTime();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		particleX = getX() + w * 0.8f;
		particleY = getY() + h * 0.1f;
		effect.setPosition(particleX, particleY);
		effect.draw(batch, delta);
	}

	void setParticlePosition(float x, float y) {
		effect.setPosition(x, y);
	}

	public void setParticleSpeed(int speed) {
		particleSpeed = speed;
		if (speed == 0) {
			emitter.getVelocity().setHighMax(particleMaxSpeed / 1.5f);
		} else if (speed == 1) {
			emitter.getVelocity().setHighMax(particleMaxSpeed);
		} else if (speed == 2) {
			emitter.getVelocity().setHighMax(particleMaxSpeed * 1.5f);
		}
		effect.getEmitters().clear();
		effect.getEmitters().add(emitter);
		System.out.println("粒子速度发生变化了当前速度"
				+ emitter.getVelocity().getHighMax());
	}

	public void setParticleSize(int size) {
		particleSize = size;
		if (size == 0) {
			emitter.getXScale().setHighMax(particleMaxSize / 1.5f);
		} else if (size == 1) {
			emitter.getXScale().setHighMax(particleMaxSize);
		} else if (size == 2) {
			emitter.getXScale().setHighMax(particleMaxSize * 1.5f);
		}
		effect.getEmitters().clear();
		effect.getEmitters().add(emitter);
		System.out.println("粒子大小发生变化了" + particleNum + "当前大小"
				+ emitter.getXScale().getHighMax());
	}

	public void setParticleNum(int num) {
		particleNum = num;
		if (num == 0) {
			emitter.setMaxParticleCount(parMaxCount / 2);
		} else if (num == 1) {
			emitter.setMaxParticleCount(parMaxCount);
		} else if (num == 2) {
			emitter.setMaxParticleCount(parMaxCount * 2);
		}
		effect.getEmitters().clear();
		effect.getEmitters().add(emitter);
		System.out.println("粒子数量发生变化了" + num + "当前有"
				+ emitter.getMaxParticleCount());
	}

	void CheckParticleAttributes() {
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		isParMove1 = isParMove;
		particleNum1 = particleNum;
		particleSize1 = particleSize;
		particleSpeed1 = particleSpeed;
		particleNum = preferences.getInteger(particleNumS, 1);
		particleSize = preferences.getInteger(particleSizeS, 1);
		particleSpeed = preferences.getInteger(particleSpeedS, 1);
		isParMove = preferences.getBoolean(isParMoveS, true);
		if (particleNum != particleNum1) {
			setParticleNum(particleNum);
		}
		if (particleSize != particleSize1) {
			setParticleSize(particleSize);
		}
		if (particleSpeed != particleSpeed1) {
			setParticleSpeed(particleSpeed);
		}
		if (isParMove != isParMove1) {
			if (isParMove) {
				RepeatAction repeatAction = Actions.forever(Actions.repeat(2, moveToAction));
				addAction(repeatAction);
				timer.clear();
				timer.scheduleTask(task, 2, 0.2f);
				timer.start();
			} else {
				timer.clear();
				task.cancel();
				clearActions();
				setX(0);
				setY(0);
			}
		}

	}

	void ParticleMove() {
		if (isParMove && (transx >= 0.3f || transy >= 0.3f)) {
			if (transx >= 0.3f && transx < 10) {
				moveToAction.setX(Sx * (w * 0.15f / 10));
			}
			if (transy >= 0.3f && transy < 10) {
				moveToAction.setY(Sy * (h * 0.15f / 10));
			}
			moveToAction.setDuration(0.2f);
			moveToAction.restart();
		}
	}

	Timer.Task task = new Timer.Task() {
		@Override
		public void run() {
			Sx1 = Sx;
			Sy1 = Sy;
			Sx = Gdx.input.getAccelerometerX();
			Sy = Gdx.input.getAccelerometerY();
			transx = Math.abs(Sx - Sx1);
			transy = Math.abs(Sy - Sy1);
			ParticleMove();
		}
	};

	void dispos() {
		effect.dispose();
		effect = null;
		timer.clear();
		task.cancel();
		timer = null;
		task = null;
	}
}
