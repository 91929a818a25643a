/*
 * Classic-style drawn ball with a ball image, a ring image, a pin, a label and a luck sign. Ring
 * drawables go to the image, not the background, and the empty state always uses the classic empty
 * ball and ponder ring. setLocalJackpotRing shows the pin over a green ring and spins both.
 * setEmptyView and setEmptyViewWithRing stop those spins and hide the pin and luck sign again.
 */
package com.ixnoren.mylucky6.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.utils.ViewScaling;

/**
 * Class for the custom view: layout_ballholder_drawing_classic.xml which includes a number ball and its ring
 */
public class BallHolderViewDrawingClassic extends FrameLayout {

    @BindView(R.id.imageview_ball)
    protected ImageView mImageView_Ball;
    @BindView(R.id.imageview_ring) protected ImageView mImageView_Ring;

    @BindView(R.id.imageview_pin)
    protected ImageView mImageViewPin;

    @BindView(R.id.textview_label)
    protected TextView mTextView_Label;
    @BindView(R.id.luck_sign)
    protected ImageView luck_sign;



    public BallHolderViewDrawingClassic(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ballholder_drawing_classic, this);

        ButterKnife.bind(this);
        // The ring starts as the ponder ring before any number is set.
        mImageView_Ring.setImageResource(R.drawable.ring_ponder_classic);

        // Label text comes from index 0 of the BallHolderView styleable; recycling in finally
        // frees the array even if setText throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BallHolderView,0,0);
        try {
            mTextView_Label.setText(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }

    public void setEmptyView(){
        mImageView_Ball.setImageResource(R.drawable.emptyball_classic);
        mImageView_Ring.setImageResource(R.drawable.ring_ponder_classic);
        // The pin's animation is cleared before it is hidden, so a spin started by animateLocalPin
        // doesn't keep running.
        mImageViewPin.clearAnimation();
        mImageViewPin.setVisibility(View.GONE);

        // Default condition of the luck sign
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)luck_sign.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        luck_sign.clearAnimation();
        luck_sign.setVisibility(View.GONE);

    }



    /**
     * Unlike setEmptyView, the luck sign's layout rules stay as they are; only its animation and
     * visibility are reset.
     */
    public void setEmptyViewWithRing(int iRing){
        mImageView_Ball.setImageResource(R.drawable.emptyball_classic);
        mImageView_Ring.setImageResource(iRing);
        mImageViewPin.clearAnimation();
        mImageViewPin.setVisibility(View.GONE);

        luck_sign.clearAnimation();
        luck_sign.setVisibility(View.GONE);
    }



    public void setBallImage(int iImage){
        mImageView_Ball.setImageResource(iImage);
    }

    public void setRingImage(int iRing){
        setRingImage(iRing, null);
    }

    public void setRingImage(int iRing, @Nullable Context context){
        mImageView_Ring.setImageResource(iRing);
        if (context != null) {
            Animation myRotation = AnimationUtils.loadAnimation(context, R.anim.double_rotate_normal);
            mImageView_Ring.startAnimation(myRotation);
        }
    }

    public void setPonderValueVisibility(boolean bIsVisible){
        mTextView_Label.setVisibility(bIsVisible? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Ball 43×43, ring 44×44, pin 18×26 and luck sign 19×31 go to ViewScaling; the label size
     * comes from a 16 px reference through getTextSizeFromPX.
     */
    public void setBallViewDimensions(int scrWidth, int scrHeight){
        //Ball
        ViewScaling.setViewParamsByPX(mImageView_Ball, 43, 43, scrWidth, scrHeight);
        ViewScaling.setRelativeParamsByPX(mImageView_Ring, 44, 44, scrWidth, scrHeight);
        ViewScaling.setViewParamsByPX(mImageViewPin, 18, 26, scrWidth, scrHeight);
        ViewScaling.setViewParamsByPX(luck_sign, 19, 31, scrWidth, scrHeight);
        mTextView_Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(16, scrWidth));
    }

    /**
     * Spins the sign and lines its left edge up with the ring by view id; the params are changed
     * in place, so the move shows at the next layout pass.
     */
    public void animateLuckSign(Context context) {
        Animation myRotation = AnimationUtils.loadAnimation(context, R.anim.double_rotate_normal);
        luck_sign.startAnimation(myRotation);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)luck_sign.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.imageview_ring);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
    }

    /**
     * Same rules as animateLuckSign, without the spin, and the sign is also made visible.
     */
    public void setLuckSignIfCounterPassed() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)luck_sign.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.imageview_ring);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        luck_sign.setVisibility(View.VISIBLE);
    }

    public void setLuckySignVisibility(boolean bIsVisible) {
        luck_sign.setVisibility(bIsVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLocalJackpotRing(Context context) {
        // Uses the one-argument overload, so the ring doesn't spin here; animateLocalPin starts
        // the spin right after.
        setRingImage(R.drawable.ring_green_classic);
        mImageViewPin.setVisibility(View.VISIBLE);

        animateLocalPin(context);
    }

    /**
     * One Animation instance drives both ring and pin, so they turn in step.
     */
    public void animateLocalPin(Context context) {
        Animation myRotation = AnimationUtils.loadAnimation(context, R.anim.double_rotate_normal);
        mImageView_Ring.startAnimation(myRotation);
        mImageViewPin.startAnimation(myRotation);
    }

}
