/*
 * Sizes a photo tile to span a chosen block of cells in a three-column grid that fills the screen
 * width, with a margin gap between cells. The constructor inflates the layout and keeps its image,
 * city and brand views for callers to fill. setGridSize sets the block, and onMeasure ignores the
 * parent's specs and uses the block size.
 */
package com.teltalio.club.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.util.DisplayUtils;

public class WelcomePhotoView extends FrameLayout {

	public ImageView imageView;
	public TextView cityView;
	public ImageView brandView;
	public WelcomePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.layout_item_welcome_image, this);
		imageView = (ImageView) view.findViewById(R.id.iv_welcome_image);
		cityView = (TextView)view.findViewById(R.id.tv_welcome_city);
		brandView = (ImageView)view.findViewById(R.id.iv_welcome_carbrand);
	}

	private int rows = 1;
	private int columns = 1;
	/**
	 * Only stores the span and does not request a new layout, so a change made after measuring
	 * shows up only after the next measure pass.
	 */
	public void setGridSize(int rows,int columns){
		this.rows = rows;
		this.columns = columns;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int margin = DisplayUtils.dpToPx(8.0f);
		final int size = (DisplayUtils.getScreenWidth()-margin*4)/3;
		
		// Cells plus the gaps between them. With 2 columns, size 328 and margin 24 the width is
		// 328*2+24 = 680; with 1 column it is just size.
		int w = size*columns + margin*(columns-1);
		int h = size*rows + margin*(rows-1);
		this.setMeasuredDimension(w, h);
		this.measureChildren(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}
	
}
