package com.zensarix.colorink;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class MyLiveWallPaperService extends AndroidLiveWallpaperService {
	MyWallpaperListener myWallpaperListener;
	SQLiteDatabase db;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.service.wallpaper.WallpaperService#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Syso("MyLiveWallPaperService", "创建壁纸了");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.backends.android.AndroidLiveWallpaperService#
	 * onCreateApplication()
	 */
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.getTouchEventsForLiveWallpaper = true;
		Syso("MyLiveWallPaperService", "onCreateApplication");
		myWallpaperListener = new MyWallpaperListener();
		initialize(myWallpaperListener, config);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Syso("MyLiveWallPaperService", "退出壁纸了");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.service.wallpaper.WallpaperService#onCreateEngine()
	 */
	@Override
	public WallpaperService.Engine onCreateEngine() {
		Syso("MyLiveWallPaperService", "onCreateEngine");
		return super.onCreateEngine();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int,
	 * int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Syso("MyLiveWallPaperService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Prints the tag and the content joined by a dashed separator.
	 */
	public static void Syso(String tag, String content) {
		System.out.println(tag + "------" + content);
	}
}
