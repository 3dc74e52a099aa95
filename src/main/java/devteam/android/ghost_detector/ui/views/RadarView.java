/*
 * A radar display made of a static background, a gradient sweep image that turns a full circle
 * every 2 s, and a set of dot images scattered over the middle of the view. The sweep starts by
 * itself once the view has a size, unless it is paused. On each completed turn, randomDots creates
 * the dots if they don't yet exist and then moves all of them to new random spots. startAnimation
 * and pauseAnimation let the host control the sweep, and isPaused is remembered across measure
 * passes.
 */
package devteam.android.ghost_detector.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import devteam.android.ghost_detector.R;

import java.util.ArrayList;

public class RadarView extends FrameLayout {

    private ImageView imgBackground, imgGradient;
    /**
     * Number of dots that randomDots creates once and then reuses. A batch is created only while
     * the list holds fewer than this, so creation happens just once.
     */
    private final int NUMBER_OF_DOTS_AT_TIME = 8;
    /**
     * Dot width and height in pixels, since FrameLayout.LayoutParams takes pixels; the size is not
     * scaled for screen density.
     */
    private int imgDotSize;
    private ArrayList<ImageView> imageViewArrayList;
    /**
     * Set by pauseAnimation so that setFrameLayout does not restart a sweep the host has stopped.
     */
    private boolean isPaused;

    public RadarView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // As in BarometerView, every measure pass resizes the children, and the sweep starts only
        // if it is not already turning and the host has not paused it.
        setFrameLayout();
    }

    private void initView() {
        imageViewArrayList = new ArrayList<>();
        imgDotSize = 48;

        imgBackground = new ImageView(getContext());
        imgBackground.setImageResource(R.drawable.ic_radar);

        imgGradient = new ImageView(getContext());
        imgGradient.setImageResource(R.drawable.ic_radar_1);

        // The gradient is added after the background so that the sweep draws over it.
        addView(imgBackground);
        addView(imgGradient);
    }

    private void setFrameLayout() {
        // A zero size means the view is not yet laid out, so this returns and the next measure
        // pass tries again.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        FrameLayout.LayoutParams imgBackgroundLayoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        imgBackground.setLayoutParams(imgBackgroundLayoutParams);

        FrameLayout.LayoutParams imgGradientLayoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        imgGradient.setLayoutParams(imgGradientLayoutParams);

        if (!isPaused && imgGradient.getAnimation() == null) {
            startAnimation();
        }
    }

    public void startAnimation() {
        isPaused = false;
        // Clearing first restarts the sweep at 0 degrees if it is already turning.
        imgGradient.clearAnimation();

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        // The sweep never ends. onAnimationRepeat fires once per 2 s turn.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                randomDots();
            }
        });
        imgGradient.startAnimation(rotateAnimation);
    }

    private void randomDots() {
        // True only on the first repeat: the loop adds eight views, so the list reaches the limit
        // and later calls go straight to repositioning. Dots are never removed, not even on pause.
        if (imageViewArrayList.size() < NUMBER_OF_DOTS_AT_TIME) {
            for (int i = 0; i < NUMBER_OF_DOTS_AT_TIME; i++) {
                ImageView imageView = new ImageView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgDotSize, imgDotSize);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.ic_light);

                // Taking a random half of the size and adding a 15% offset puts each dot's
                // top-left corner in [15%, 65%) of each axis. For example, a width of 400 gives x
                // from 60 up to 260, so a 48 px dot's right edge stays below 308.
                float x = (float) (Math.random() * getWidth() / 2 + getWidth() * 0.15f);
                float y = (float) (Math.random() * getHeight() / 2 + getHeight() * 0.15f);
                imageView.setX(x);
                imageView.setY(y);

                imageViewArrayList.add(imageView);

                addView(imageView);
            }

            // New children are drawn on top, so the gradient is moved back above the dots.
            bringChildToFront(imgGradient);
        }

        // Runs on every repeat, including the first, so newly created dots get positioned twice in
        // that call.
        for (ImageView imageView : imageViewArrayList) {
            float x = (float) (Math.random() * getWidth() / 2 + getWidth() * 0.15f);
            float y = (float) (Math.random() * getHeight() / 2 + getHeight() * 0.15f);

            imageView.setX(x);
            imageView.setY(y);
        }
    }

    public void pauseAnimation() {
        isPaused = true;
        imgGradient.clearAnimation();
    }
}
