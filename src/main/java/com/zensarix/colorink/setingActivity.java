/*
 * Builds a settings screen that edits stored wallpaper options: three on/off rows and four
 * pick-one lists, each saved at once under keys taken from MyWallpaperListener and MyParticle.
 * onCreate loads the stored values, wires every row, and greys out the particle rows when
 * particles are off. The four lists share one panel and one MyAdapder, which is retargeted by
 * swapping its key name and row count; tapping a radio button in it saves that row's position and
 * closes the panel. When Gdx.app is absent there is no store, and the activity's own fields hold
 * the choices instead. The screen also shows four distinct, randomly picked app links, store
 * links, an about page and a banner ad.
 */
package com.zensarix.colorink;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

public class setingActivity extends Activity {
	private AdView adView;
	FrameLayout ad;
	LinearLayout optionsll;
	/**
	 * Stored background position, from 0 to bgNum - 1; it is also the row the background list
	 * marks as checked.
	 */
	int bgIndex;
	/**
	 * Mirror the three checkbox rows and are read from the store only once, in onCreate.
	 */
	boolean isBgMove,isHavePar,isParMove;
	/**
	 * Start at 1, the same default used when reading the store, so the middle option is checked
	 * when nothing has been saved.
	 */
	int particleNum=1, particleSize=1,particleSpeed=1;
	/**
	 * Row counts for the background list and for each particle list; getView labels particle rows
	 * only for positions 0 to 2, so parOptNum must stay at 3 for every row to get text.
	 */
	int bgNum=5,parOptNum=3;
	
	ListView optionsListView;
	TextView bacgroundTV,optionsTitleTV,about,more,pjtv;
	CheckBox isBgHaveScrollCB,isHaveParCB,isParHaveScrollCB;
	RelativeLayout isBgHaveScrollRL,isHaveParRL,isParHaveScrollRL;
	TextView isHaveParTV,isParHaveScrollTV,particleSizeTV,particleNumTV,particleSpeeTV;
	LinearLayout  recomAppLL1,recomAppLL2,recomAppLL3,recomAppLL4;
	ImageView recomAppIV1,recomAppIV2,recomAppIV3,recomAppIV4; 
	TextView recomAppTV1,recomAppTV2,recomAppTV3,recomAppTV4;
	/**
	 * Created by whichever list header is tapped first, then shared by all four lists.
	 */
	MyAdapder adapder;
	Preferences preferences ;
	
	/**
	 * Indices into MainActivity's recommended-app arrays (icons, names, package names), made
	 * pairwise distinct by CheckRecomd.
	 */
	int recomAppIndex1,recomAppIndex2,recomAppIndex3,recomAppIndex4;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reset to the default configuration
		Resources res = super.getResources(); 
		Configuration config=new Configuration(); 
		config.setToDefaults(); 
		// Done before setContentView so the layout and its strings resolve under the reset
		// configuration.
		res.updateConfiguration(config,res.getDisplayMetrics());
		
		setContentView(R.layout.bizhi_setting);
		
		// Each index is drawn from 0 to recomAppNum - 1, every app with the same chance.
		recomAppIndex1 = (int) (Math.random() * MainActivity.recomAppNum);
		recomAppIndex2 = (int) (Math.random() * MainActivity.recomAppNum);
		recomAppIndex3 = (int) (Math.random() * MainActivity.recomAppNum);
		recomAppIndex4 = (int) (Math.random() * MainActivity.recomAppNum);
		
		// Must run before the icons and names below are set, because they index with these values;
		// recomAppNum has to be at least four or the rerolls cannot finish.
		CheckRecomd();
		
		pjtv=(TextView) findViewById(R.id.bizhi_seting_pjbz );
		more =(TextView) findViewById(R.id.bizhi_seting_morewall);
		about =(TextView) findViewById(R.id.bizhi_seting_about);

		recomAppLL1=(LinearLayout) findViewById(R.id.bizhi_setting_recomAppLL1);
		recomAppLL2=(LinearLayout) findViewById(R.id.bizhi_setting_recomAppLL2);
		recomAppLL3=(LinearLayout) findViewById(R.id.bizhi_setting_recomAppLL3);
		recomAppLL4=(LinearLayout) findViewById(R.id.bizhi_setting_recomAppLL4);
		
		recomAppIV1=(ImageView) findViewById(R.id.bizhi_setting_recomAppIV1);
		recomAppIV2=(ImageView) findViewById(R.id.bizhi_setting_recomAppIV2);
		recomAppIV3=(ImageView) findViewById(R.id.bizhi_setting_recomAppIV3);
		recomAppIV4=(ImageView) findViewById(R.id.bizhi_setting_recomAppIV4);
		
		recomAppTV1=(TextView) findViewById(R.id.bizhi_setting_recomAppTV1);
		recomAppTV2=(TextView) findViewById(R.id.bizhi_setting_recomAppTV2);
		recomAppTV3=(TextView) findViewById(R.id.bizhi_setting_recomAppTV3);
		recomAppTV4=(TextView) findViewById(R.id.bizhi_setting_recomAppTV4);
		
		isBgHaveScrollRL=(RelativeLayout) findViewById(R.id.bizhi_seting_bcscroll_rv );
		isBgHaveScrollCB=(CheckBox) findViewById(R.id.bizhi_setting_bcscroll_cb );
		bacgroundTV=(TextView) findViewById(R.id.bizhi_seting_bacground);
		
		optionsll = (LinearLayout) findViewById(R.id.bizhi_seting_list);
		optionsListView = (ListView) findViewById(R.id.bizhi_setting_options_list);
		optionsTitleTV = (TextView) findViewById(R.id.bizhi_setting_options_title);
		
		isHaveParRL=(RelativeLayout) findViewById(R.id.bizhi_seting_particle_rl);
		isHaveParCB=(CheckBox) findViewById(R.id.bizhi_setting_particle_cb);
		isHaveParTV=(TextView) findViewById(R.id.bizhi_setting_particle_tv);
		
		isParHaveScrollRL=(RelativeLayout) findViewById(R.id.bizhi_seting_parscroll_rl);
		isParHaveScrollCB=(CheckBox) findViewById(R.id.bizhi_setting_parscroll_cb);
		isParHaveScrollTV=(TextView) findViewById(R.id.bizhi_setting_parscroll_tv);
		
		particleSizeTV=(TextView) findViewById(R.id.bizhi_seting_particle_size);
		particleNumTV=(TextView) findViewById(R.id.bizhi_seting_particle_count);
		particleSpeeTV=(TextView) findViewById(R.id.bizhi_seting_particle_speed);

		adView = (AdView) findViewById(R.id.adViewseting);
		// Without Gdx.app, preferences stays null and the fields keep their initial values. The flags'
		// false is not the true default used when reading stored values, so the checkboxes start
		// unchecked and the particle options start greyed out.
		if (Gdx.app != null) {
			// Every handler below writes to this same store, and each write is followed by flush
			// so the value is saved at once.
			preferences = Gdx.app
					.getPreferences("mywatercolor");
			
			bgIndex = preferences.getInteger(MyWallpaperListener.bgIndexS, 0);
			isBgMove = preferences.getBoolean(
					MyWallpaperListener.isBgMoveS, true);
			
			isHavePar = preferences.getBoolean(
					MyWallpaperListener.isHaveParS, true);
			isParMove = preferences.getBoolean(
					MyParticle.isParMoveS, true);
		} 
		
		isBgHaveScrollCB.setChecked(isBgMove);
		// The checkboxes only display state; making them unclickable sends taps to the surrounding
		// row, so the row's handler is the only place the state changes.
		isBgHaveScrollCB.setClickable(false);
		
		isHaveParCB.setChecked(isHavePar);
		isHaveParCB.setClickable(false);
		isParHaveScrollCB.setChecked(isParMove);
		isParHaveScrollCB.setClickable(false);
		// Debug output of the four chosen indices.
		System.out.println("一"+recomAppIndex1+"\n二"+recomAppIndex2+"\n三"+recomAppIndex3+"\n四"+recomAppIndex4+"\n");
		
		recomAppIV1.setBackgroundResource(MainActivity.recommAppsIcon[recomAppIndex1]);
		recomAppIV2.setBackgroundResource(MainActivity.recommAppsIcon[recomAppIndex2]);
		recomAppIV3.setBackgroundResource(MainActivity.recommAppsIcon[recomAppIndex3]);
		recomAppIV4.setBackgroundResource(MainActivity.recommAppsIcon[recomAppIndex4]);
		
		recomAppTV1.setText(MainActivity.recommAppsName[recomAppIndex1]);
		recomAppTV2.setText(MainActivity.recommAppsName[recomAppIndex2]);
		recomAppTV3.setText(MainActivity.recommAppsName[recomAppIndex3]);
		recomAppTV4.setText(MainActivity.recommAppsName[recomAppIndex4]);
		
		// Flipping particles on or off saves the flag, then enables or greys the four rows that
		// depend on it, matching the initial setup further down.
		isHaveParRL.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isHaveParCB.isChecked()){
					isHaveParCB.setChecked(false);
					if(preferences!=null){
						preferences.putBoolean(MyWallpaperListener.isHaveParS, false);
						preferences.flush();
					}
					particleNumTV.setClickable( false);
					particleNumTV.setTextColor(Color.DKGRAY);
					
					particleSizeTV.setClickable(false);
					particleSizeTV.setTextColor(Color.DKGRAY);
					
					particleSpeeTV.setClickable(false);
					particleSpeeTV.setTextColor(Color.DKGRAY);
					
					isParHaveScrollRL.setClickable(false);
					isParHaveScrollTV.setTextColor(Color.DKGRAY);
					
					
				}else{
					isHaveParCB.setChecked(true);
					if(preferences!=null){
						preferences.putBoolean(MyWallpaperListener.isHaveParS, true);
						preferences.flush();
					}
					particleNumTV.setClickable( true);
					particleNumTV.setTextColor(Color.WHITE);
					
					particleSizeTV.setClickable(true);
					particleSizeTV.setTextColor(Color.WHITE);
					
					particleSpeeTV.setClickable(true);
					particleSpeeTV.setTextColor(Color.WHITE);
					
					isParHaveScrollRL.setClickable(true);
					isParHaveScrollTV.setTextColor(Color.WHITE);
					
				}
			}
			
		});
		
		// Without a store the choice is kept only in isParMove.
		isParHaveScrollRL.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isParHaveScrollCB.isChecked()){
					isParHaveScrollCB.setChecked(false);
					if(preferences!=null){
						preferences.putBoolean(MyParticle.isParMoveS, false);
						preferences.flush();
					}else{
						isParMove=false;
					}
				}else{
					isParHaveScrollCB.setChecked(true);
					if(preferences!=null){
						preferences.putBoolean(MyParticle.isParMoveS, true);
						preferences.flush();
					}else{
						isParMove=true;
					}
				}
			}
			
		});
		// Same toggle for background scrolling; with no store, the checkbox state is the only
		// record of the choice.
		isBgHaveScrollRL.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(isBgHaveScrollCB.isChecked()){
					isBgHaveScrollCB.setChecked(false);
					if(preferences!=null){
						preferences.putBoolean(MyWallpaperListener.isBgMoveS, false);
						preferences.flush();
					}
				}else{
					isBgHaveScrollCB.setChecked(true);
					if(preferences!=null){
						preferences.putBoolean(MyWallpaperListener.isBgMoveS, true);
						preferences.flush();
					}
				}
			}
			
		});
		
		bacgroundTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				   
				optionsTitleTV.setText(getString(R.string.bizhi_seting_background));

				// A tap while the panel is open only closes it, whichever list was showing; a
				// second tap then opens this list.
				if (optionsll.getVisibility() == View.VISIBLE) {
					optionsll.setVisibility(View.GONE);
				} else {
					if (preferences != null) {
						// Re-read here because radio taps write to the store without updating
						// bgIndex, and this keeps the checked row in line with the saved value.
						bgIndex = preferences.getInteger(
								MyWallpaperListener.bgIndexS, 0);
					}

					optionsll.setVisibility(View.VISIBLE);
					if (adapder == null) {
						// The key name decides the row labels, the field compared for the checked
						// row, and the key a radio tap writes.
						adapder = new MyAdapder(bgNum,MyWallpaperListener.bgIndexS);
						optionsListView
						.setAdapter(adapder);
					} else {
						adapder.setIndexName(MyWallpaperListener.bgIndexS);
						adapder.setSize(bgNum);
						// Needed so the list redraws with the new key and row count instead of
						// keeping the previous list's rows.
						adapder.notifyDataSetChanged();
					}
					
				}

			}
		});
		
		
		particleNumTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsTitleTV.setText(getString(R.string.bizhi_seting_particleNum));
				if (optionsll.getVisibility() == View.VISIBLE) {
					optionsll.setVisibility(View.GONE);
				}else{
					if (preferences != null) {
						// A default of 1 marks the middle option when nothing is stored.
						particleNum = preferences.getInteger(
								MyParticle.particleNumS, 1);
					}
					optionsll.setVisibility(View.VISIBLE);
					if (adapder == null) {
						// Same shared-adapter pattern as the background list, but with three rows.
						adapder = new MyAdapder(parOptNum,MyParticle.particleNumS);
						optionsListView
						.setAdapter(adapder);
					}else{
						adapder.setIndexName(MyParticle.particleNumS);
						adapder.setSize(parOptNum);
						adapder.notifyDataSetChanged();
					}
				}
			}
		});
		
		particleSizeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsTitleTV.setText(getString(R.string.bizhi_seting_particleSize));
				if (optionsll.getVisibility() == View.VISIBLE) {
					optionsll.setVisibility(View.GONE);
				}else{
					if (preferences != null) {
						particleSize = preferences.getInteger(
								MyParticle.particleSizeS, 1);
					}
					optionsll.setVisibility(View.VISIBLE);
					if (adapder == null) {
						adapder = new MyAdapder(parOptNum,MyParticle.particleSizeS);
						optionsListView
						.setAdapter(adapder);
					}else{
						adapder.setIndexName(MyParticle.particleSizeS);
						adapder.setSize(parOptNum);
						adapder.notifyDataSetChanged();
					}
				}
			}
		});
		particleSpeeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsTitleTV.setText(getString(R.string.bizhi_seting_particleSpd));
				if (optionsll.getVisibility() == View.VISIBLE) {
					optionsll.setVisibility(View.GONE);
				}else{
					if (preferences != null) {
						particleSpeed = preferences.getInteger(
								MyParticle.particleSpeedS, 1);
					}
					optionsll.setVisibility(View.VISIBLE);
					if (adapder == null) {
						adapder = new MyAdapder(parOptNum,MyParticle.particleSpeedS);
						optionsListView
						.setAdapter(adapder);
					}else{
						adapder.setIndexName(MyParticle.particleSpeedS);
						adapder.setSize(parOptNum);
						adapder.notifyDataSetChanged();
					}
				}
			}
		});
		
		// Sets the starting enabled state of the particle rows, using the same two branches as the
		// particle toggle handler applied to the loaded flag.
		if(!isHavePar){
			particleNumTV.setClickable(false);
			particleNumTV.setTextColor(Color.DKGRAY);
			
			particleSizeTV.setClickable(false);
			particleSizeTV.setTextColor(Color.DKGRAY);
			
			particleSpeeTV.setClickable(false);
			particleSpeeTV.setTextColor(Color.DKGRAY);
			
			isParHaveScrollRL.setClickable(false);
			isParHaveScrollTV.setTextColor(Color.DKGRAY);
		}else{
			particleNumTV.setClickable(true);
			particleNumTV.setTextColor(Color.WHITE);
			
			particleSizeTV.setClickable(true);
			particleSizeTV.setTextColor(Color.WHITE);
			
			particleSpeeTV.setClickable(true);
			particleSpeeTV.setTextColor(Color.WHITE);
			
			isParHaveScrollRL.setClickable(true);
			isParHaveScrollTV.setTextColor(Color.WHITE);
		}
		
		showBannerAd();
		//推荐app点击跳转
		
		recomAppLL1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the store page for the package at the same index as the icon and name
				// shown in this slot.
				Uri uri = Uri.parse("market://details?id="+MainActivity.recommAppsPacName[recomAppIndex1]);
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
			}
		});
		
		recomAppLL2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id="+MainActivity.recommAppsPacName[recomAppIndex2]);
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
			}
		});
		
		recomAppLL3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id="+MainActivity.recommAppsPacName[recomAppIndex3]);
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
			}
		});
		recomAppLL4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id="+MainActivity.recommAppsPacName[recomAppIndex4]);
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
			}
		});
		
		//评价本app
		pjtv.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Points at this app's own store page.
				Uri uri=Uri.parse("market://details?id=com.zensarix.colorink");

				System.out.println("\ufffd\udabe\udeb5\ufffd\ufffd\ufffd"+uri);

			    Intent it = new Intent(Intent.ACTION_VIEW,uri);

			    startActivity(it);
			}
			
		});
		more.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Runs a store search for the publisher's apps.
				Uri uri = Uri.parse("market://search?q=pub:Pop Stars Studios");
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
			}
		});
		
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the about screen on top of this one.
				Intent intent =new Intent(setingActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		
		
		
		
	}


	
	void showBannerAd() {
		// A default request with no extra targeting, loaded into the banner laid out on this
		// screen.
		AdRequest adRequest = new AdRequest.Builder().
				 build();
		adView.loadAd(adRequest);
	}



	public void onBackPressed() {
		// Back closes the open option panel first, and finishes the activity only when the panel
		// is already hidden.
		if (optionsll.getVisibility() == View.VISIBLE) {
			optionsll.setVisibility(View.GONE);
		} else {
			finish();
		}	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can track each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before super.onDestroy; the null check covers a view that was
		// never found.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	// Rerolls the recommended app indices until all four differ
	void CheckRecomd(){
		// Each branch rerolls one index and recurses, starting again from the first comparison.
		// For example, with 2, 2, 5, 7 the second index is rerolled until it differs from 2; then
		// 5 and 7 are checked against the indices before them.
		if(recomAppIndex2==recomAppIndex1){
			recomAppIndex2 = (int) (Math.random() * MainActivity.recomAppNum);
			CheckRecomd();
		}else if(recomAppIndex3==recomAppIndex2||recomAppIndex3==recomAppIndex1){
			recomAppIndex3 = (int) (Math.random() * MainActivity.recomAppNum);
			CheckRecomd();
		}else if(recomAppIndex4==recomAppIndex3||recomAppIndex4==recomAppIndex2||recomAppIndex4==recomAppIndex1){
			recomAppIndex4 = (int) (Math.random() * MainActivity.recomAppNum);
			CheckRecomd();
		}
	}
	public class MyAdapder extends BaseAdapter {
		/**
		 * Number of rows shown: bgNum for backgrounds or parOptNum for particle lists.
		 */
		int size ;
		/**
		 * Preference key that selects which setting this list edits; compared by equals in getView
		 * and in the click handler.
		 */
		String indexName;
		
		public MyAdapder(int size,String indexName) {
			this.size = size;
			this.indexName=indexName;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		public String getIndexName() {
			return indexName;
		}
		public void setIndexName(String indexName) {
			this.indexName = indexName;
		}
		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data or id, so rows are told apart only by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row view.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bizhi_seting_list_item, null);
			RadioButton radioButton =(RadioButton) view.findViewById(R.id.bizhi_setting_list_itme_rb);
			if(indexName.equals(MyWallpaperListener.bgIndexS)){
				// Backgrounds are labelled by number, so position 0 shows 1; the checked row is
				// the one equal to bgIndex.
				radioButton.setText((position+1)+"   ");
				if(position==bgIndex){
					radioButton.setChecked(true);
				}else{
					radioButton.setChecked(false);
				}
			}else if(indexName.equals(MyParticle.particleNumS)){
				// Each particle list labels positions 0 to 2 from string resources and checks the
				// row equal to its loaded value, so a stored 1 checks the middle row.
				if(position==0){
					radioButton.setText(getString(R.string.bizhi_seting_particleLittle)+"   ");
				}else if(position==1){
					radioButton.setText(getString(R.string.bizhi_seting_particleNomal)+"   ");
				}else if(position==2){
					radioButton.setText(getString(R.string.bizhi_seting_particleMuch)+"   ");
				}
				if(position==particleNum){
					radioButton.setChecked(true);
				}else{
					radioButton.setChecked(false);
				}
			}else if(indexName.equals(MyParticle.particleSizeS)){
				if(position==0){
					radioButton.setText(getString(R.string.bizhi_seting_particleSmall)+"   ");
				}else if(position==1){
					radioButton.setText(getString(R.string.bizhi_seting_particleNomal)+"   ");
				}else if(position==2){
					radioButton.setText(getString(R.string.bizhi_seting_particlebig)+"   ");
				}
				if(position==particleSize){
					radioButton.setChecked(true);
				}else{
					radioButton.setChecked(false);
				}
			}else if(indexName.equals(MyParticle.particleSpeedS)){
				if(position==0){
					radioButton.setText(getString(R.string.bizhi_seting_particleSlow)+"   ");
				}else if(position==1){
					radioButton.setText(getString(R.string.bizhi_seting_particleNomal)+"   ");
				}else if(position==2){
					radioButton.setText(getString(R.string.bizhi_seting_particleFast)+"   ");
				}
				if(position==particleSpeed){
					radioButton.setChecked(true);
				}else{
					radioButton.setChecked(false);
				}
			}

			radioButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a store, the position is saved and flushed, and the fields are left
					// unchanged; they are reloaded from the store the next time a list opens.
					// Without a store, only the matching field changes.
					if (preferences != null) {
						if(indexName.equals(MyWallpaperListener.bgIndexS)){
							// The row position itself is the stored value, so tapping row 0 saves
							// 0.
							preferences.putInteger(MyWallpaperListener.bgIndexS, position);
						}else if(indexName.equals(MyParticle.particleNumS)){
							preferences.putInteger(MyParticle.particleNumS, position);
						}else if(indexName.equals(MyParticle.particleSizeS)){
							preferences.putInteger(MyParticle.particleSizeS, position);	
						}else if(indexName.equals(MyParticle.particleSpeedS)){
							preferences.putInteger(MyParticle.particleSpeedS, position);	
						}
						
						preferences.flush();
					}else{
						if(indexName.equals(MyWallpaperListener.bgIndexS)){
							bgIndex=position;
						}else if(indexName.equals(MyParticle.particleNumS)){
							particleNum=position;
						}else if(indexName.equals(MyParticle.particleSizeS)){
							particleSize=position;
						}else if(indexName.equals(MyParticle.particleSpeedS)){
							particleSpeed=position;
						}
					}
					// The panel closes after every pick; reopening it redraws the check from the
					// new value.
					optionsll.setVisibility(View.GONE);
				}
			});
			
			
			return view;
		}

	}
	

}
