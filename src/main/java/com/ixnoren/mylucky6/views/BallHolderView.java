/*
 * Custom frame that inflates a layout holding a ball image and a ring image, binds both with
 * ButterKnife, and lets callers swap the ball and ring drawables, spin the ring, and size both
 * views from the screen dimensions.
 */
package com.ixnoren.mylucky6.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.utils.ViewScaling;

/**
 * Class for the custom view: layout_ballholder_view.xml which includes a number ball and its ring
 */
public class BallHolderView extends FrameLayout {

    @BindView(R.id.imageview_ball)
    protected ImageView mImageView_Ball;
    @BindView(R.id.imageview_ring) protected ImageView mImageView_Ring;

    public BallHolderView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ballholder_view, this);

        // Binding has to follow inflation, because the bound views only exist once the layout is
        // attached to this frame; a missing id throws here.
        ButterKnife.bind(this);
        // The ring starts as the ponder ring before any number is shown.
        mImageView_Ring.setImageResource(R.drawable.ring_ponder_classic);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BallHolderView,0,0);
        typedArray.recycle();
    }

    /**
     * Resets both images, so a ring set earlier through setRingImage is replaced by the ponder
     * ring.
     */
    public void setEmptyView(){
        mImageView_Ball.setImageResource(R.drawable.emptyball_classic);
        mImageView_Ring.setImageResource(R.drawable.ring_ponder_classic);
    }

    public void setEmptyViewWithRing(int iRing){
        mImageView_Ball.setImageResource(R.drawable.emptyball_classic);
        mImageView_Ring.setImageResource(iRing);
    }



    public void setBallImage(int iImage){
        mImageView_Ball.setImageResource(iImage);
    }

    public void setRingImage(int iRing){
        // Passing a null context only swaps the drawable and starts no rotation.
        setRingImage(iRing, null);
    }

    public void setRingImage(int iRing, @Nullable Context context){
        mImageView_Ring.setImageResource(iRing);
        // A context is needed just to load the rotation animation, so null skips the spin.
        if (context != null) {
            Animation myRotation = AnimationUtils.loadAnimation(context, R.anim.double_rotate_normal);
            mImageView_Ring.startAnimation(myRotation);
        }
    }

    /**
     * Ball gets 42×42 and ring 43×43 as inputs to ViewScaling together with the screen size,
     * keeping the ring one unit wider than the ball; the ring goes through setRelativeParamsByPX
     * rather than setViewParamsByPX.
     */
    public void setBallViewDimensions(int scrWidth, int scrHeight){
        //Ball
        ViewScaling.setViewParamsByPX(mImageView_Ball, 42, 42, scrWidth, scrHeight);
        ViewScaling.setRelativeParamsByPX(mImageView_Ring, 43, 43, scrWidth, scrHeight);
    }

}
