/*
 * A gauge view made of a dial image with a pointer image stacked on top, both stretched to the
 * view's full size. The pointer swings back and forth through a rotate animation that starts by
 * itself once the view has a nonzero size. playAnimation and pauseAnimation let the host start and
 * stop the swing, and the isPaused flag carries that choice across later measure passes.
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

public class BarometerView extends FrameLayout {

    private ImageView imgBackground, imgPointer;
    /**
     * Set by pauseAnimation so that later measure passes don't restart the swing. Clearing the
     * animation alone would not be enough, because setupFrame restarts the swing whenever the
     * pointer has no animation.
     */
    private boolean isPaused;

    public BarometerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BarometerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BarometerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The children are sized on every measure pass. The pointer starts only if it is not
        // already swinging and the host has not paused it.
        setupFrame();
    }

    /**
     * The pointer is added after the background so that it draws on top.
     */
    private void initView() {
        imgBackground = new ImageView(getContext());
        imgBackground.setImageResource(R.drawable.ic_sensor_1);
        addView(imgBackground);

        imgPointer = new ImageView(getContext());
        imgPointer.setImageResource(R.drawable.ic_btn_sensor_2);
        addView(imgPointer);
    }

    private void setupFrame() {
        // Before the first layout the size is zero. Returning here avoids zero-sized children, and
        // the next measure pass tries again.
        if (getHeight() == 0 || getWidth() == 0) {
            return;
        }

        FrameLayout.LayoutParams imgBackgroundLayoutParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        imgBackground.setLayoutParams(imgBackgroundLayoutParams);

        FrameLayout.LayoutParams imgPointerLayoutPrams = new FrameLayout.LayoutParams(getWidth(), getHeight());
        imgPointer.setLayoutParams(imgPointerLayoutPrams);

        if (!isPaused && imgPointer.getAnimation() == null) {
            playAnimation();
        }
    }

    public void playAnimation() {
        isPaused = false;
        // Clearing first means that calling this while the pointer is swinging restarts the swing
        // from -90 degrees.
        imgPointer.clearAnimation();

        // The pointer swings from -90 to +90 degrees about its own centre. With REVERSE, each
        // direction takes 1.5 s, and an INFINITE repeat count keeps it going forever.
        RotateAnimation rotateAnimation = new RotateAnimation(-90, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        imgPointer.startAnimation(rotateAnimation);
    }

    public void pauseAnimation() {
        isPaused = true;
        imgPointer.clearAnimation();
    }
}
