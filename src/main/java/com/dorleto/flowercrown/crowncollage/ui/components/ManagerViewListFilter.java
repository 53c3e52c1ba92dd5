/*
 * Builds and runs a horizontal strip of filter thumbnails and an opacity seek bar. findID binds
 * the views, sizes the strip from the screen height and starts loading. Loading counts the asset
 * files and inflates one item per file, numbered from 1, and Glide fills each item with a
 * thumbnail scaled to the strip height. A click moves the single check mark and reports the item
 * number to the OnFilter listener, while the seek bar passes its value to the RectangleFilter.
 * findID must run first, and setRectangleFilter must be called before the seek bar can change.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnFilter;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewListFilter implements SeekBar.OnSeekBarChangeListener{
	
	RelativeLayout layoutSeekBar;
	RelativeLayout layoutParentListFilter;
	
	HorizontalScrollView layoutHorizontalScrollViewListFilter;
	LinearLayout layoutListFilter;
	ProgressBar loading;
	SeekBar seekBarAlpha;
	TextView txtAlpha;
	
	MainActivity mainActivity;
	OnFilter onFilter;
	
	/**
	 * Height in pixels of the strip and of every thumbnail. It is static, so all instances share
	 * it, and it stays 0 until findID has run.
	 */
	public static int PHEIGHT_HorizontalScrollView=0;
	int PERCENT_HorizontalScrollView=15;
	
	/**
	 * The item that shows the check mark. It is null until the first click, because displayFilter
	 * hides every check.
	 */
	RelativeLayout itemFilterSelected=null;
	RectangleFilter rectangleFilter;
	
	/**
	 * Set by showLayoutSeekbar and never cleared, so once the seek bar has been shown it follows
	 * setVisibleLayoutCenter.
	 */
	boolean isShowLayoutSeekbar=false;
	
	public ManagerViewListFilter(MainActivity mContext) {
		super();
		this.mainActivity = mContext;
	}
	
	public void findID(View mView)
	{
		layoutParentListFilter = (RelativeLayout) mView.findViewById(R.id.layoutParentListFilter);
		layoutHorizontalScrollViewListFilter = (HorizontalScrollView) mView.findViewById(R.id.layoutHorizontalScrollViewListFilter);
		layoutListFilter =(LinearLayout) mView.findViewById(R.id.layoutListFilter);
		// The progress bar is looked up under the parent list layout, not under the whole view.
		loading = (ProgressBar) layoutParentListFilter.findViewById(R.id.loadingListFilter);
		seekBarAlpha = (SeekBar) mView.findViewById(R.id.seekBarAlpha);
		layoutSeekBar = (RelativeLayout) mView.findViewById(R.id.layoutSeekBar);
		txtAlpha = (TextView) mView.findViewById(R.id.txtAlpha);
		
		seekBarAlpha.setOnSeekBarChangeListener(this);
		
		// iniSizeLayout must come before loadFillter, because each thumbnail reads
		// PHEIGHT_HorizontalScrollView when its image arrives.
		iniSizeLayout();
		loadFillter();
	}
	
	/**
	 * The integer division runs first: a 1280-pixel screen gives 1280/100 = 12, and 12 * 15 = 180,
	 * not 192.
	 */
	private void iniSizeLayout()
	{
		// list height is a percentage of the screen height
		PHEIGHT_HorizontalScrollView = (ConfigScreen.SCREENHEIGHT/100)*PERCENT_HorizontalScrollView;
		layoutHorizontalScrollViewListFilter.getLayoutParams().height=PHEIGHT_HorizontalScrollView;
		layoutParentListFilter.getLayoutParams().height=PHEIGHT_HorizontalScrollView;
	}
	
	private void loadFillter()
	{
		
		// The anonymous callback keeps mLinearLayout between its two methods. The whole row is
		// built detached in onDoBackGround and is attached to layoutListFilter only in
		// onCompleted.
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {
				// If the asset listing fails, the count is 0 and an empty row is attached.
				int totalFillter=getTotalFillter();
				mLinearLayout = (LinearLayout) View.inflate(mainActivity, R.layout.layout_linearlayout, null);
				for (int i = 0; i < totalFillter; i++) {
					RelativeLayout mRelativeLayout=(RelativeLayout)View.inflate(mainActivity, R.layout.item_filter_mainactivity, null);
					// Item numbers start at 1, and displayFilter puts the same number into the
					// filterN.jpg asset name.
					setOnClickFillter(mRelativeLayout,i+1);
					// addView runs before displayFilter, so the inflated item, which had no
					// parent, has layout params by the time onResourceReady sets its size.
					mLinearLayout.addView(mRelativeLayout);
					displayFilter(mRelativeLayout, i+1);
				}
			}
			
			@Override
			public void onCompleted() {
				loading.setVisibility(View.GONE);
				//fade out
				Animation mAnimation=AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
				loading.startAnimation(mAnimation);
				
				layoutListFilter.addView(mLinearLayout);
				//fade in
				mAnimation=AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
				layoutListFilter.startAnimation(mAnimation);
			}
		});
		
	}
	
	private void displayFilter(final RelativeLayout mRelativeLayout,final int index)
	{
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			
			@Override
			public void doWork() {
				final ImageView image_frame=(ImageView)mRelativeLayout.findViewById(R.id.image_frame);
				final ImageView image_selected=(ImageView)mRelativeLayout.findViewById(R.id.image_selected);
				final ImageView image_icon_check=(ImageView)mRelativeLayout.findViewById(R.id.image_icon_check);
				
				// The image loads at its original size so the code below can rescale it to the
				// strip height and keep its aspect ratio.
				Glide.with(mainActivity).load(Uri.parse("file:///android_asset/filter/filter"+index+".jpg")).asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						// On failure the item keeps its inflated size and gets no image.
						super.onLoadFailed(e, errorDrawable);
					}
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
						
						int pH=PHEIGHT_HorizontalScrollView;
						// The width keeps the aspect ratio: a 300x200 image with pH 180 gives
						// 180*300/200 = 270.
						int pW=pH*bitmap.getWidth()/bitmap.getHeight();
						bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, pH, pW);
						
						image_frame.getLayoutParams().width=pW;
						image_frame.getLayoutParams().height=pH;
						image_frame.setImageBitmap(bitmap);
						
						image_selected.getLayoutParams().width=pW;
						image_selected.getLayoutParams().height=pH;
						
						mRelativeLayout.getLayoutParams().width=pW;
						mRelativeLayout.getLayoutParams().height=pH;
						
						// The check icon is a square a quarter of the item height, for example 45
						// when pH is 180.
						int pWHIconCheck=pH/4;
						image_icon_check.getLayoutParams().width=pWHIconCheck;
						image_icon_check.getLayoutParams().height=pWHIconCheck;
						image_icon_check.setVisibility(View.GONE);
					}
				});
				
			}
		});
	}
	
	private void setOnClickFillter(final RelativeLayout mRelativeLayout, final int index)
	{
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UtilLib.getInstance().handlerDoWork(new IHandler() {
					
					@Override
					public void doWork() {
						// A click on the item that is already selected matches neither branch, so
						// it never deselects the item or sends the filter again.
						if(itemFilterSelected==null)
						{
							itemFilterSelected=mRelativeLayout;
							ImageView image_icon_check=(ImageView)itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							
							if(onFilter!=null)
								onFilter.onItemFilterClick(index);
						}else if(itemFilterSelected!=mRelativeLayout)
						{
							ImageView image_icon_check=(ImageView)itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.GONE);
							
							itemFilterSelected=mRelativeLayout;
							image_icon_check=(ImageView)itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							
							if(onFilter!=null)
								onFilter.onItemFilterClick(index);
						}
						
					}
				});
			}
		});
	}
	
	public void showLayoutSeekbar()
	{
		// Shows the seek bar on the first call only; later calls do nothing.
		if(layoutSeekBar.getVisibility()==View.GONE&&!isShowLayoutSeekbar)
		{
			layoutSeekBar.setVisibility(View.VISIBLE);
			isShowLayoutSeekbar=true;
		}
	}
	
	/**
	 * Counts the entries in the asset folder, and that count sets how many items are built.
	 */
	private int getTotalFillter()
	{
		String path=AppConst.ASSET_FOLDER_FILTER_NAME;
		int length=0;
		try {
			String[] list=mainActivity.getAssets().list(path);
			length=list.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}
	
	
	
	public void setVisibleLayoutCenter(final int visible)
	{
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				layoutParentListFilter.setVisibility(visible);
				// The seek bar stays hidden here until showLayoutSeekbar has been called.
				if(isShowLayoutSeekbar)
				layoutSeekBar.setVisibility(visible);
				
				if(visible==View.VISIBLE)
				{
					// One animation instance is started on both views.
					Animation mAnimation=AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
					layoutParentListFilter.startAnimation(mAnimation);
					if(isShowLayoutSeekbar)
					layoutSeekBar.startAnimation(mAnimation);
				}
			}
		});
	}

	public OnFilter getOnFilter() {
		return onFilter;
	}

	public void setOnFilter(OnFilter onFilter) {
		this.onFilter = onFilter;
	}

	public RectangleFilter getRectangleFilter() {
		return rectangleFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	
	/**
	 * When the value changes, setProgress also triggers onProgressChanged, which passes the same
	 * value to rectangleFilter.updateAlpha.
	 */
	void updateProgess()
	{
		seekBarAlpha.setProgress(RectangleFilter.publicAlpha);
		txtAlpha.setText(RectangleFilter.publicAlpha+" %");
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// rectangleFilter has no null check, so it must be set before any progress change,
		// including one caused by updateProgess.
		rectangleFilter.updateAlpha(progress);
		txtAlpha.setText(progress+" %");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
