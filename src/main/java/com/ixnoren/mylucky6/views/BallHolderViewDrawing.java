/*
 * Custom frame for a drawn ball, with a ball, its ring, a text label, a luck sign and a cashback
 * icon. The empty-ball background follows isBonusRound (red when set, blue otherwise), so
 * setIsBonusRound should come before setEmptyView or setEmptyViewWithRing to get the right color.
 * Ring drawables go to the background rather than the image. setEmptyView puts the luck sign back
 * in the centre and hides it, undoing the alignment that animateLuckSign and
 * setLuckSignIfCounterPassed apply.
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
 * Class for the custom view: layout_ballholder_drawing.xml which includes a number ball and its ring
 */
public class BallHolderViewDrawing extends FrameLayout {

    @BindView(R.id.imageview_ball)
    protected ImageView mImageView_Ball;
    @BindView(R.id.imageview_ring) protected ImageView mImageView_Ring;

    @BindView(R.id.textview_label)
    protected TextView mTextView_Label;
    @BindView(R.id.luck_sign)
    protected ImageView luck_sign;

    @BindView(R.id.cashback_icon) protected ImageView cashback_icon;

    /**
     * Picks red over blue for the empty-ball background in setEmptyView, setEmptyViewWithRing and
     * setIsBonusRound; it starts false, so a fresh view shows blue.
     */
    private boolean isBonusRound = false;


    public BallHolderViewDrawing(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ballholder_drawing, this);

        ButterKnife.bind(this);

        // Index 0 is the first attribute of the BallHolderView styleable; getString gives null
        // when XML doesn't set it, leaving the label empty, and the finally block recycles the
        // array even if setText throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BallHolderView,0,0);
        try {
            mTextView_Label.setText(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }

    public void removeDollarSign() {
        luck_sign.setVisibility(View.GONE);
    }

    public void setEmptyView(){
        if (isBonusRound) {
            mImageView_Ball.setBackgroundResource(R.drawable.emptyball_red);
        }
        else {
            mImageView_Ball.setBackgroundResource(R.drawable.emptyball_blue);
        }
        // The ball image is blanked so only the colored background shows, and the ring background
        // is blanked as well.
        mImageView_Ball.setImageResource(R.drawable.blank);
        mImageView_Ring.setBackgroundResource(R.drawable.blank);

        // The cashback icon uses GONE here, while setCashbackVisibility hides it with INVISIBLE.
        cashback_icon.setVisibility(GONE);

        // Default condition of the luck sign
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)luck_sign.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Stops a rotation started by animateLuckSign before the sign is hidden.
        luck_sign.clearAnimation();
        luck_sign.setVisibility(View.GONE);

    }



    /**
     * Unlike setEmptyView, this leaves the label, luck sign and cashback icon as they are.
     */
    public void setEmptyViewWithRing(int iRing){

        if (isBonusRound) {
            mImageView_Ball.setBackgroundResource(R.drawable.emptyball_red);
        }
        else {
            mImageView_Ball.setBackgroundResource(R.drawable.emptyball_blue);
        }
        mImageView_Ball.setImageResource(R.drawable.blank);
        mImageView_Ring.setBackgroundResource(iRing);
    }



    public void setBallImage(int iImage){
        mImageView_Ball.setImageResource(iImage);
    }

    public void setRingImage(int iRing){
        setRingImage(iRing, null);
    }

    /**
     * The ring is set as the background, not the image; a null context skips the double rotation.
     */
    public void setRingImage(int iRing, @Nullable Context context){
        mImageView_Ring.setBackgroundResource(iRing);
        if (context != null) {
            Animation myRotation = AnimationUtils.loadAnimation(context, R.anim.double_rotate_normal);
            mImageView_Ring.startAnimation(myRotation);
        }
    }

    public void setPonderValueVisibility(boolean bIsVisible){
        mTextView_Label.setVisibility(bIsVisible? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Ball 39, ring 40, luck sign 22×31 and cashback 22×22 go to ViewScaling. The label text size
     * is a fixed fraction of the screen width, for example 1280 × 0.0140625 = 18 px, cut to an
     * int.
     */
    public void setBallViewDimensions(int scrWidth, int scrHeight){
        //Ball
        ViewScaling.setViewParamsByPX(mImageView_Ball, 39, 39, scrWidth, scrHeight);
        ViewScaling.setViewParamsByPX(mImageView_Ring, 40, 40, scrWidth, scrHeight);
        ViewScaling.setViewParamsByPX(luck_sign, 22, 31, scrWidth, scrHeight);
        mTextView_Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (scrWidth * 0.0140625));

        ViewScaling.setViewParamsByPX(cashback_icon, 22, 22, scrWidth, scrHeight);


    }

    /**
     * Starts the rotation on the sign, then swaps the centering rule for ALIGN_LEFT and sets the
     * params again so the view is laid out anew.
     */
    public void animateLuckSign(Context context, int scrWidth, int scrHeight) {
        Animation myRotation = AnimationUtils.loadAnimation(context, R.anim.double_rotate_normal);
        luck_sign.startAnimation(myRotation);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)luck_sign.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        luck_sign.setLayoutParams(layoutParams);
    }

    /**
     * Same repositioning as animateLuckSign, without the rotation and without changing visibility.
     */
    public void setLuckSignIfCounterPassed() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)luck_sign.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        luck_sign.setLayoutParams(layoutParams);
    }

    /**
     * Hiding uses INVISIBLE, which keeps the sign's space in the layout, while setEmptyView uses
     * GONE.
     */
    public void setLuckySignVisibility(boolean bIsVisible) {
        luck_sign.setVisibility(bIsVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Resource id 0 clears the image and the background of both ball and ring, so only the label,
     * luck sign and cashback icon can still show.
     */
    public void setTransparentView() {

        mImageView_Ball.setImageResource(0);
        mImageView_Ball.setBackgroundResource(0);
        mImageView_Ring.setImageResource(0);
        mImageView_Ring.setBackgroundResource(0);
    }

    public void setCashbackVisibility(boolean bIsVisible) {
        cashback_icon.setVisibility(bIsVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Only the ball is resized, to 54×54 inputs.
     */
    public void setCommerceDimensions(int scrWidth, int scrHeight) {
        ViewScaling.setViewParamsByPX(mImageView_Ball, 54, 54, scrWidth, scrHeight);
    }

    /**
     * Stores the flag for later empty-view calls and repaints the ball background at once.
     */
    public void setIsBonusRound(boolean isBonus) {
        isBonusRound = isBonus;

        if (isBonus) {
            mImageView_Ball.setBackgroundResource(R.drawable.emptyball_red);
        }
        else {
            mImageView_Ball.setBackgroundResource(R.drawable.emptyball_blue);
        }
    }
}
