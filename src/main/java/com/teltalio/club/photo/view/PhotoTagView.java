/*
 * Shows one photo tag as a marker over an image. Its position is stored in the tag as percentages
 * of a bounds rectangle. bindTag must run first, because it sets the bounds, inflates the child
 * views, creates the gesture detector and starts the animations; onLayout and onTouch both depend
 * on those. onLayout turns the percentages into a pixel position. A drag moves the view inside the
 * bounds and writes new percentages back into the tag. Taps and long presses go to an optional
 * listener. Animation listeners in the same package reach into the icon and animation fields to
 * chain blackAnim, blackAnimAlt and whiteAnim.
 */
package com.teltalio.club.photo.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.photo.entity.PhotoTag;

public class PhotoTagView extends FrameLayout implements View.OnTouchListener {
	public PhotoTag tag;
	private Context context;
	
	/**
	 * Image area in the parent's coordinates; drags are clamped to it, and tag ratios are
	 * percentages of its width and height.
	 */
	private RectF bounds;
	/**
	 * Raw pointer and view positions captured on ACTION_DOWN, so every move applies the total
	 * displacement since the press rather than piling up per-event steps.
	 */
	private float downViewX;
	private float downViewY;
	private float downRawX;
	private float downRawY;
	private float touchSlop;
	/**
	 * Set once a drag passes touchSlop and reset on each press; a long press is reported only
	 * while it stays false.
	 */
	private boolean moved = false;
	
	private FrameLayout tagPoint; //IMG2 标签点

	public ImageView blackIcon; //IMG3a 黑色覆盖物
	protected ImageView whiteIcon; //IMG4 白色标签点
	public TextView messageView; //下方的注释标签
	
	Handler handler = new Handler();
	Animation whiteAnim;
	/**
	 * blackAnim and blackAnimAlt are two instances of the same animation resource, so each can
	 * carry its own listener and they can take turns on blackIcon.
	 */
	Animation blackAnim;
	Animation blackAnimAlt;
	private OnTagViewListener tagViewListener;
	private GestureDetector gestureDetector;
	
	public PhotoTagView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
	}

	public PhotoTagView(Context context) {
		super(context);
		this.context = context;
	}

	public void bindTag(PhotoTag tag, RectF drawRect) {
		this.tag = tag;
		this.bounds = drawRect;
		
		// The detector and touch listener are created here rather than in the constructors, so
		// touch handling needs bindTag to have run.
		gestureDetector = new GestureDetector(context, new TagGestureListener());
		setOnTouchListener(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		View tagLayout;
		//点标签左侧
		if (tag.getDirection() == 0) {
			// Direction 0 inflates the right-hand layout, and any other value inflates the left
			// one; onLayout and onTouch treat only direction 1 as point-on-the-right.
			tagLayout = View.inflate(context, R.layout.layout_photo_tag_right, this);
		} else {
			tagLayout = View.inflate(context, R.layout.layout_photo_tag_left, this);
		}
		tagPoint = (FrameLayout) tagLayout.findViewById(R.id.fl_tag_point);
		whiteIcon = (ImageView) tagLayout.findViewById(R.id.iv_tag_whiteIcon);
		blackIcon = (ImageView) tagLayout.findViewById(R.id.iv_tag_blackIcon);
		messageView = (TextView) tagLayout.findViewById(R.id.iv_tag_text);
		messageView.setText(tag.getMessage());
		// Alpha 150 of 255 makes the label background partly transparent.
		messageView.getBackground().setAlpha(150);
		startAnimations();
	}
	
	/**
	 * Reloads all three animations, so each call makes fresh instances and listeners. blackIcon
	 * must already be inflated by bindTag before this runs.
	 */
	public void startAnimations() {
		whiteAnim = AnimationUtils.loadAnimation(context, R.anim.photo_tag_white_anim);
		blackAnim = AnimationUtils.loadAnimation(context, R.anim.photo_tag_black_anim);
		blackAnimAlt = AnimationUtils.loadAnimation(context, R.anim.photo_tag_black_anim);
		
		BlackAnimListener blackAnimListener = new BlackAnimListener(this);
		BlackAltAnimListener blackAnimAltListener = new BlackAltAnimListener(this);
		WhiteAnimListener whiteAnimListener = new WhiteAnimListener(this);
		blackAnim.setAnimationListener(blackAnimListener);
		blackAnimAlt.setAnimationListener(blackAnimAltListener);
		whiteAnim.setAnimationListener(whiteAnimListener);

		blackIcon.startAnimation(blackAnim);
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        // Positioning is skipped until layout params exist. Example: bounds width 400 and xratio
        // 25 give relativeX 100.
        if (lp != null) {
            float relativeX = bounds.width() * tag.getXratio() / 100;
            float relativeY = bounds.height() * tag.getYratio() / 100;
            
            float tagX;
            float tagY;
            int tagWidth = getWidth(); //FL-this的宽度(非图标宽度)
            //以tag的坐标为参考点
            float tagPointWidth = tagPoint.getMeasuredWidth();
            // Places the centre of the tag point on the ratio point. With a 20px point and a
            // 150px-wide view, direction 1 gives tagX 10+(100-150) = -40, so the point at the
            // right end is centred at 100. Otherwise tagX is 100-10 = 90.
            if (tag.getDirection() == 1) {
            	tagX = tagPointWidth / 2 + (relativeX - tagWidth);
            	tagY = relativeY - tagPointWidth / 2;
            } else {
            	tagX = relativeX - tagPointWidth / 2;
            	tagY = relativeY - tagPointWidth / 2;
            }
            setX(tagX);
            setY(tagY);
        }
        // Children are laid out after the view has been moved, by the FrameLayout default.
        super.onLayout(changed, l, t, r, b);
    }

	public void setOnTagViewListener(OnTagViewListener listener) {
		this.tagViewListener = listener;
	}
    
    public static interface OnTagViewListener {
    	boolean onTagClick(PhotoTag tag);
    	void onTagLongPress(PhotoTag tag);
    }

	private class TagGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (tagViewListener != null) {
				tagViewListener.onTagClick(tag);
			}
			return false;
		}
		@Override
		public void onLongPress(MotionEvent e) {
			if (!moved && tagViewListener != null) {
				tagViewListener.onTagLongPress(tag);
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When the detector reports the event as handled, the drag logic below is skipped.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                moved = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = v.getX();
                downViewY = v.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerId = event.getPointerId(event.getActionIndex());
                // Only the pointer with id 0 drags the tag; other pointers are ignored.
                if (pointerId == 0) {
                	float dx = event.getRawX() - downRawX;
                	float dy = event.getRawY() - downRawY;
                	//大于移动阈值则认为是移动
                	if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                		moved = true;
                	}
                	
                    // Example: a view pressed at x 50 and dragged 30px goes to 80 before clamping.
                    float clampedX = clampX(downViewX + dx);
                    float clampedY = clampY(downViewY + dy);
                    v.setX(clampedX);
                    v.setY(clampedY);
                    
                    //计算标签点的坐标
                    float tagX; 
                    float tagY;
                    int tagWidth = getWidth(); //FL-this的宽度(非图标宽度)
                    //以tag的坐标为参考点
                    float tagPointWidth = tagPoint.getMeasuredWidth();
                    // Inverse of the onLayout mapping. With direction 0, clampedX 90 and a 20px
                    // point give tagX 100, which over a 400px width stores ratio 25.
                    if (tag.getDirection() == 1) {
                    	tagX = clampedX + tagWidth - tagPointWidth / 2;
                    	tagY = clampedY + tagPointWidth / 2;
                    } else {
                    	tagX = clampedX + tagPointWidth / 2;
                    	tagY = clampedY + tagPointWidth / 2;
                    }
                    
                    // The cast truncates toward zero, so ratios are whole percentages and 24.9 is
                    // stored as 24.
                    int relativeX = (int) (tagX / bounds.width() * 100);
                    int relativeY = (int) (tagY / bounds.height() * 100);
                    tag.setXratio(relativeX);
                    tag.setYratio(relativeY);
                }
                break;
            }
        }
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
    
    /**
     * Keeps the whole view inside the bounds horizontally. The right-edge check runs last, so a
     * view wider than the bounds ends up aligned to the right edge.
     */
    private float clampX(float x) {
    	int width = getWidth();
        if (x < bounds.left) {
            x = bounds.left;
        }
        if (x > bounds.right - width) {
            x = bounds.right - width;
        }
        return x;
    }
    
    private float clampY(float y) {
    	int height = getHeight();
        if (y < bounds.top) {
            y = bounds.top;
        }
        if (y > bounds.bottom - height) {
            y = bounds.bottom - height;
        }
        return y;
    }
}
