/*
 * Builds a horizontal strip of frame thumbnails and tracks which frame is chosen. findID binds the
 * views and sizes the strip from the screen height. loadFrames, called separately afterwards with
 * the number of the current frame, counts the thumbnail assets, inflates one item per file
 * numbered from 1 and attaches the row when it is done. Glide scales each thumbnail to the strip
 * height. Only the item that matches the current frame keeps its check mark and becomes the
 * selection, and clicks move the check and report the frame number to the OnFrame listener.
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

import base.libs.andengine.ConfigScreen;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnFrame;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewListFrames{
	
	RelativeLayout layoutParentListFrames;
	HorizontalScrollView layoutHorizontalScrollViewListFrames;
	LinearLayout layoutListFrames;
	ProgressBar loading;
	
	MainActivity mainActivity;
	OnFrame onFrame;
	
	/**
	 * Static height of the strip and of each thumbnail, separate from the filter list's field of
	 * the same name. It is 0 until findID runs.
	 */
	public static int PHEIGHT_HorizontalScrollView=0;
	int PERCENT_HorizontalScrollView=15;
	
	/**
	 * displayFrames presets this to the current frame's item once that image arrives, so a click
	 * on that frame then does nothing.
	 */
	RelativeLayout itemFramesSelected=null;
	
	public ManagerViewListFrames(MainActivity mContext) {
		super();
		this.mainActivity = mContext;
	}
	
	public void findID(View mView)
	{
		layoutParentListFrames = (RelativeLayout) mView.findViewById(R.id.layoutParentListFrames);
		layoutHorizontalScrollViewListFrames = (HorizontalScrollView) mView.findViewById(R.id.layoutHorizontalScrollViewListFrames);
		layoutListFrames =(LinearLayout) mView.findViewById(R.id.layoutListFrames);
		loading = (ProgressBar) mView.findViewById(R.id.loadingListFrames);
		
		iniSizeLayout();
	}
	
	/**
	 * The integer division runs first: a 1920-pixel screen gives 19 * 15 = 285, not 288.
	 */
	private void iniSizeLayout()
	{
		// list height is a percentage of the screen height
		PHEIGHT_HorizontalScrollView = (ConfigScreen.SCREENHEIGHT/100)*PERCENT_HorizontalScrollView;
		layoutHorizontalScrollViewListFrames.getLayoutParams().height=PHEIGHT_HorizontalScrollView;
		layoutParentListFrames.getLayoutParams().height=PHEIGHT_HorizontalScrollView;
	}
	
	/**
	 * Needs findID to have run, because it uses loading, layoutListFrames and the strip height.
	 * indexFrameCurrent counts from 1 like the items, and a value with no matching item leaves
	 * every check hidden and nothing selected.
	 */
	void loadFrames(final int indexFrameCurrent)
	{
		
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {
				// The count comes from the thumbnail asset folder, and a failed listing gives 0
				// items.
				int totalFrames=getTotalFrames();
				mLinearLayout = (LinearLayout) View.inflate(mainActivity, R.layout.layout_linearlayout, null);
				for (int i = 0; i < totalFrames; i++) {
					RelativeLayout mRelativeLayout=(RelativeLayout)View.inflate(mainActivity, R.layout.item_frame_mainactivity, null);
					setOnClickFrames(mRelativeLayout,i+1);
					// Attaching the item first gives it the layout params that onResourceReady
					// later resizes.
					mLinearLayout.addView(mRelativeLayout);
					displayFrames(mRelativeLayout, i+1,indexFrameCurrent);
				}
			}
			
			@Override
			public void onCompleted() {
				loading.setVisibility(View.GONE);
				//fade out
				Animation mAnimation=AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
				loading.startAnimation(mAnimation);
				
				layoutListFrames.addView(mLinearLayout);
				//fade in
				mAnimation=AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
				layoutListFrames.startAnimation(mAnimation);
			}
		});
		
	}
	
	void displayFrames(final RelativeLayout mRelativeLayout,final int index,final int indexFrameCurrent)
	{
		
		UtilLib.getInstance().handlerDoWork( new IHandler() {
			
			@Override
			public void doWork() {
				final ImageView image_frame=(ImageView)mRelativeLayout.findViewById(R.id.image_frame);
				final ImageView image_selected=(ImageView)mRelativeLayout.findViewById(R.id.image_selected);
				final ImageView image_icon_check=(ImageView)mRelativeLayout.findViewById(R.id.image_icon_check);
				
				// The asset loads at its original size so the code can compute a width that keeps
				// the aspect ratio.
				Glide.with(mainActivity).load(Uri.parse("file:///android_asset/frame/thumb/frame"+index+".png")).asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
					}
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
						
						int pH=PHEIGHT_HorizontalScrollView;
						// For example, pH 285 with a 400x300 thumbnail gives 285*400/300 = 380.
						int pW=pH*bitmap.getWidth()/bitmap.getHeight();
						bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, pH, pW);
						
						image_frame.getLayoutParams().width=pW;
						image_frame.getLayoutParams().height=pH;
						image_frame.setImageBitmap(bitmap);
						
						image_selected.getLayoutParams().width=pW;
						image_selected.getLayoutParams().height=pH;
						
						mRelativeLayout.getLayoutParams().width=pW;
						mRelativeLayout.getLayoutParams().height=pH;
						
						int pWHIconCheck=pH/4;
						image_icon_check.getLayoutParams().width=pWHIconCheck;
						image_icon_check.getLayoutParams().height=pWHIconCheck;
						// The current frame's check keeps its inflated visibility and that item
						// becomes the selection, while every other check is hidden. Until that
						// image loads, itemFramesSelected is still null, so a first click takes
						// the null branch.
						if(indexFrameCurrent==index)
						{
							itemFramesSelected=mRelativeLayout;
						}else
						{
							image_icon_check.setVisibility(View.GONE);
						}
						
					}
				});
				
			}
		});
	}
	
	/**
	 * At most one item shows a check. A click on the item that is already selected does nothing;
	 * any other click moves the check and calls onFrame.
	 */
	void setOnClickFrames(final RelativeLayout mRelativeLayout, final int index)
	{
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UtilLib.getInstance().handlerDoWork(new IHandler() {
					
					@Override
					public void doWork() {
						// With nothing selected yet, the clicked item just gains the check and
						// nothing has to be hidden.
						if(itemFramesSelected==null)
						{
							itemFramesSelected=mRelativeLayout;
							ImageView image_icon_check=(ImageView)itemFramesSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							
							if(onFrame!=null)
								onFrame.onItemFrameClick(index);
						}else if(itemFramesSelected!=mRelativeLayout)
						{
							ImageView image_icon_check=(ImageView)itemFramesSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.GONE);
							
							itemFramesSelected=mRelativeLayout;
							image_icon_check=(ImageView)itemFramesSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							
							if(onFrame!=null)
							{
								onFrame.onItemFrameClick(index);
							}			
						}
						
					}
				});
			}
		});
	}
	
	/**
	 * Counts the entries in the thumbnail asset folder, and returns 0 when the listing throws.
	 */
	int getTotalFrames()
	{
		String path=AppConst.ASSET_FOLDER_THUMB_NAME;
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
				layoutParentListFrames.setVisibility(visible);
				
				// Only showing is animated; hiding takes effect at once.
				if(visible==View.VISIBLE)
				{
					Animation mAnimation=AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
					layoutParentListFrames.startAnimation(mAnimation);
				}
			}
		});
	}

	public OnFrame getOnFrame() {
		return onFrame;
	}

	public void setOnFrame(OnFrame onFrame) {
		this.onFrame = onFrame;
	}
}
