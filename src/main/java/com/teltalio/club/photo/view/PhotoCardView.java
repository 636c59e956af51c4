/*
 * A draggable card that shows a photo with its tags and the poster's details. When a SwipeListener
 * is set, touches go first to a GestureDetector. A fling with enough horizontal travel throws the
 * card away and then reports left or right. A double tap is passed on, and a confirmed single tap
 * opens the photo detail or the poster's profile. Touches the detector does not consume drag and
 * tilt the card, and lifting after a real drag animates it back to where the touch began.
 */
package com.teltalio.club.photo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.teltalio.club.R;
import com.teltalio.club.photo.activity.PhotoDetailActivity;
import com.teltalio.club.photo.entity.DiscoveryPhoto;
import com.teltalio.club.photo.entity.Photo;
import com.teltalio.club.user.UserNavigator;
import com.teltalio.club.util.DisplayUtils;
import com.teltalio.club.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoCardView extends LinearLayout implements View.OnTouchListener {

	private PhotoTagViewContainer tagContainer;
	private Photo photo;
	private LinearLayout userProfileLayout;
	private UserInfoViewHolder userProfileHolder;

	/**
	 * Rotation in degrees reached when the horizontal drag equals the card's width.
	 */
	private float maxRotation = 30f;
	private AnimatorSet swipeAnimator;
	private GestureDetector gestureDetector;
	/**
	 * Finger travel in pixels a move must reach to count as a drag, or a fling to count as a
	 * swipe.
	 */
	private float touchSlop;
	/**
	 * Card position at ACTION_DOWN, restored by the snap-back animation.
	 */
	private float originX;
	private float originY;
	private float deltaX;
	private float deltaY;
	private float downX;
	private float downY;
	/**
	 * Package-visible so SwipeEndListener can report a finished throw. While it is null, onTouch
	 * skips the gesture detector entirely.
	 */
	SwipeListener listener;

	public PhotoCardView(Context context) {
		super(context);
		initView(context);
	}

	public PhotoCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		initView(context);
	}

	private void initView(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(context).inflate(R.layout.layout_photo_card, this);
		tagContainer = (PhotoTagViewContainer) findViewById(R.id.view_photo_tag);
		userProfileLayout = (LinearLayout) findViewById(R.id.ll_user_profile);
		userProfileHolder = new UserInfoViewHolder(userProfileLayout);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();

		gestureDetector = new GestureDetector(context, new GestureListener());

		setOnTouchListener(this);
	}

	public void bindPhoto(DiscoveryPhoto discoveryPhoto) {
		photo = discoveryPhoto.getPhoto();
		ImageLoader.getInstance().displayImage(
				photo.getPic() + "@!photo-middle",
				tagContainer.photoImage, ImageOptions.getDefaultOptions());
		tagContainer.setTags(photo.getTagList());
		userProfileHolder.bindUser(photo.getUser());
		userProfileHolder.commentView.setText(discoveryPhoto.getReason());
	}

	public Photo getPhoto() {
		return photo;
	}

	public void setListener(SwipeListener listener) {
		this.listener = listener;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// When the detector consumes an event, such as the UP that ends a fling, the drag handling
		// below is skipped, so a thrown card is not also snapped back.
		if (listener != null && gestureDetector.onTouchEvent(event)) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch during the snap-back jumps the card to the animation's end, so the
			// origin recorded next is its resting spot.
			if (swipeAnimator != null && swipeAnimator.isRunning()) {
				swipeAnimator.end();
			}
			// Raw screen coordinates are used because the card moves under the finger, which would
			// shift coordinates taken relative to the view.
			downX = event.getRawX();
			downY = event.getRawY();
			originX = v.getX();
			originY = v.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a touch that moved past the slop is animated back; a plain tap leaves the card
			// where it is.
			if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
				ObjectAnimator xAnim = ObjectAnimator.ofFloat(v, "x",
						v.getX(), originX);
				ObjectAnimator yAnim = ObjectAnimator.ofFloat(v, "y",
						v.getY(), originY);
				ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(v,
						"rotation", v.getRotation(), 0f);
				swipeAnimator = new AnimatorSet().setDuration(200);
				swipeAnimator.playTogether(xAnim, yAnim,
						rotationAnim);
				swipeAnimator.start();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = event.getRawX() - downX;
			deltaY = event.getRawY() - downY;
			if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
				v.setX(originX + deltaX);
				v.setY(originY + deltaY);
				// Tilt grows linearly with horizontal drag. On a card 600 px wide, a 300 px drag
				// gives 300 * 30 / 600 = 15 degrees.
				float rotation = deltaX * maxRotation / getWidth();
				// A touch that starts on the lower half of the screen reverses the tilt, so the
				// drag above gives -15 degrees.
				if (downY > DisplayUtils.getScreenHeight() / 2) {
					rotation = -rotation;
				}
				v.setRotation(rotation);
			}
			break;
		}
		// Every event is consumed so the card keeps receiving the MOVE and UP events of its
		// gesture.
		return true;
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private GestureListener() {
		}

		// 所属的卡片视图
		PhotoCardView getCardView() {
			return PhotoCardView.this;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			float deltaX = e2.getRawX() - e1.getRawX();
			float deltaY = e2.getRawY() - e1.getRawY();
			// Only horizontal travel is tested, so a mostly vertical fling still throws the card
			// if it moves at least the slop sideways.
			if (Math.abs(deltaX) >= touchSlop) {
				// The throw distance is the screen diagonal, the longest straight line across the
				// screen.
				float maxDistance = (float) Math.sqrt(Math.pow(
						DisplayUtils.getScreenWidth(), 2.0D)
						+ Math.pow(DisplayUtils.getScreenHeight(), 2.0D));
				// deltaX cannot be zero here because its size is at least the positive slop, so
				// the slope is finite.
				float k = deltaY / deltaX;
				float angle = (float) Math.atan(k);
				// Example: deltaX 200 and deltaY 100 give k 0.5, angle 0.464 rad, y = 2203 *
				// 0.447, about 985, and x = 2203 * 0.894, about 1970. A negative deltaX flips the
				// sign, so the card moves left.
				float y = (float) ((deltaX < 0 ? -maxDistance : maxDistance) * Math
						.sin(angle));
				float x = (float) ((deltaX < 0 ? -maxDistance : maxDistance) * Math.cos(angle));
				ObjectAnimator xAnim = ObjectAnimator.ofFloat(PhotoCardView.this,
						"x", getX(), x + getX());
				ObjectAnimator yAnim = ObjectAnimator.ofFloat(PhotoCardView.this,
						"y", getY(), y + getY());
				AnimatorSet set = new AnimatorSet().setDuration(500);
				set.playTogether(xAnim, yAnim);
				// The sign of deltaX passed here decides between left and right once the 500 ms
				// throw ends.
				set.addListener(new SwipeEndListener(this, deltaX));
				set.start();
				return true;
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			listener.onDoubleTap(PhotoCardView.this);
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Taps above the tag container's bottom edge open the photo detail; taps below it open
			// the poster's profile.
			if (e.getY() < tagContainer.getBottom()) {
				Intent intent = new Intent(getContext(),
						PhotoDetailActivity.class);
				intent.putExtra("photo", photo);
				getContext().startActivity(intent);
			} else {
				UserNavigator.openUserDetail(getContext(),
						photo.getUser());
			}
			return true;
		}
	}

	/**
	 * Callbacks for a card whose throw animation has finished, or that was double tapped. Left and
	 * right follow the sign of the fling's horizontal travel.
	 */
	public static interface SwipeListener {

		/**
		 * 向左滑动
		 */
		void onSwipeLeft(PhotoCardView cardView);

		/**
		 * 向右滑动
		 */
		void onSwipeRight(PhotoCardView cardView);

		/**
		 * 双击
		 */
		void onDoubleTap(PhotoCardView cardView);
	}

}
