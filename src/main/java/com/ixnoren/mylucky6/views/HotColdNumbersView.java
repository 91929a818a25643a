/*
 * Panel of five classic balls under a hot or cold label. The XML boolean at index 0 of the
 * HotColdNumbersView styleable picks the hot or cold label and holder backgrounds. setListColors
 * must run before setNumbers, which builds a drawable name for each ball from its string and a
 * color chosen by its number, then looks that drawable up by name. setViewDimensions places the
 * label, the holder and the five balls at fixed offsets, then sizes each ball.
 */
package com.ixnoren.mylucky6.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.utils.ViewScaling;

public class HotColdNumbersView extends FrameLayout {

    @BindView(R.id.imageview_hotcold_label)
    protected ImageView mImageView_HotColdLabel;
    @BindView(R.id.ballview_1) protected BallHolderView mBallView_1;
    @BindView(R.id.ballview_2) protected BallHolderView mBallView_2;
    @BindView(R.id.ballview_3) protected BallHolderView mBallView_3;
    @BindView(R.id.ballview_4) protected BallHolderView mBallView_4;
    @BindView(R.id.ballview_5) protected BallHolderView mBallView_5;

    @BindView(R.id.textview_holder_balls) protected TextView mTextView_HolderBalls;

    /**
     * Color names indexed by number mod 8, so it needs at least eight entries for numbers 0 and
     * up; null until setListColors runs.
     */
    private String[] mListColors;


    public HotColdNumbersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_hotcold_numbers, this);
        ButterKnife.bind(this);

        // Balls are reset to empty before the label type is applied.
        setEmptyView();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HotColdNumbersView,0,0);
        try {
            // Without the attribute, the default false gives the cold look.
            setViewType(typedArray.getBoolean(0,false));
        } finally {
            typedArray.recycle();
        }
    }

    protected void setViewType(boolean isHot){
        mImageView_HotColdLabel.setBackgroundResource(
                isHot ? R.drawable.label_hot_numbers  : R.drawable.label_cold_numbers);
        mTextView_HolderBalls.setBackgroundResource(
                isHot ? R.drawable.holder_hot_numbers  : R.drawable.holder_cold_numbers);
    }


    public void setEmptyView(){
        mBallView_1.setBallImage(R.drawable.emptyball_classic);
        mBallView_2.setBallImage(R.drawable.emptyball_classic);
        mBallView_3.setBallImage(R.drawable.emptyball_classic);
        mBallView_4.setBallImage(R.drawable.emptyball_classic);
        mBallView_5.setBallImage(R.drawable.emptyball_classic);
    }

    /**
     * Each string's characters from index 4 on must parse as an integer, and that number mod 8
     * picks the color. For example, a tail of 13 gives 13 % 8 = 5, so the name is the string + "_"
     * + mListColors[5] + "_v2".
     */
    public void setNumbers(Context context, String[] hotcoldstring){
        String sufix1 ="_v2";
        // Only the fifth entry is checked, and if it is empty nothing changes; fewer than five
        // entries throws.
        if (hotcoldstring[4].length() > 0) {
            String stringb1 = hotcoldstring[0];
            String bitmapPath1 = stringb1 + "_"
                    + mListColors[Integer.parseInt(stringb1.substring(4, stringb1.length()))%8] + sufix1;
            // getIdentifier returns 0 when no drawable has that name, which leaves the ball
            // without an image.
            int numberb1 = getResources().getIdentifier(bitmapPath1, "drawable", context.getPackageName());
            mBallView_1.setBallImage(numberb1);

            String stringb2 = hotcoldstring[1];
            String bitmapPath2 = stringb2 + "_"
                    + mListColors[Integer.parseInt(stringb2.substring(4, stringb2.length()))%8] + sufix1;
            int numberb2 = getResources().getIdentifier(bitmapPath2, "drawable", context.getPackageName());
            mBallView_2.setBallImage(numberb2);

            String stringb3 = hotcoldstring[2];
            String bitmapPath3 = stringb3 + "_"
                    + mListColors[Integer.parseInt(stringb3.substring(4, stringb3.length()))%8] + sufix1;
            int numberb3 = getResources().getIdentifier(bitmapPath3, "drawable", context.getPackageName());
            mBallView_3.setBallImage(numberb3);

            String stringb4 = hotcoldstring[3];
            String bitmapPath4 = stringb4 + "_"
                    + mListColors[Integer.parseInt(stringb4.substring(4, stringb4.length()))%8] + sufix1;
            int numberb4 = getResources().getIdentifier(bitmapPath4, "drawable", context.getPackageName());
            mBallView_4.setBallImage(numberb4);

            String stringb5 = hotcoldstring[4];
            String bitmapPath5 = stringb5 + "_"
                    + mListColors[Integer.parseInt(stringb5.substring(4, stringb5.length()))%8] + sufix1;
            int numberb5 = getResources().getIdentifier(bitmapPath5, "drawable", context.getPackageName());
            mBallView_5.setBallImage(numberb5);
        }
    }


    /**
     * Label and holder share width 230 and the next argument 20. The five balls take first
     * position values 26, 70, 114, 158, 202, a step of 44, all at 78, and each is then sized by
     * its own setBallViewDimensions.
     */
    public void setViewDimensions(int scrWidth, int scrHeight){


        ViewScaling.setViewParamsMarginesByPX(mImageView_HotColdLabel, 230, 80, 20, 0, scrWidth, scrHeight);
        ViewScaling.setViewParamsMarginesByPX(mTextView_HolderBalls, 230, 58, 20, 70, scrWidth, scrHeight);
        ViewScaling.setViewPositionByPX(mBallView_1, 26, 78, scrWidth, scrHeight);
        mBallView_1.setBallViewDimensions(scrWidth, scrHeight);
        ViewScaling.setViewPositionByPX(mBallView_2, 70, 78, scrWidth, scrHeight);
        mBallView_2.setBallViewDimensions(scrWidth, scrHeight);
        ViewScaling.setViewPositionByPX(mBallView_3, 114, 78, scrWidth, scrHeight);
        mBallView_3.setBallViewDimensions(scrWidth, scrHeight);
        ViewScaling.setViewPositionByPX(mBallView_4, 158, 78, scrWidth, scrHeight);
        mBallView_4.setBallViewDimensions(scrWidth, scrHeight);
        ViewScaling.setViewPositionByPX(mBallView_5, 202, 78, scrWidth, scrHeight);
        mBallView_5.setBallViewDimensions(scrWidth, scrHeight);

    }

    /**
     * Keeps a copy, so later changes to the caller's array don't change the ball colors.
     */
    public void setListColors(String[] colors) {
        mListColors = colors.clone();
    }
}
