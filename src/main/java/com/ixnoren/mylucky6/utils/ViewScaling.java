/*
 * Sizes and places views in proportion to the screen. Values come either as fractions of the
 * screen or as pixels on a 1280x720 design (640x360 for the DPI variant). Design pixels are first
 * divided by the design size and then multiplied by the real screen size, and each result is
 * truncated to int. Some methods cast the layout params to RelativeLayout, FrameLayout or
 * ConstraintLayout types, so the view must sit in a matching parent or a ClassCastException is
 * thrown. Positions are applied either with setX/setY or as left/top margins, depending on the
 * method.
 */
package com.ixnoren.mylucky6.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ViewScaling {
    public static void setViewParams(View view, double scaleWidth, double scaleHeight, int screenWidth, int screenHeight) {
        ViewGroup.LayoutParams buttonParams = view.getLayoutParams();
        // Fractions map directly to screen size: scaleWidth 0.25 on a 1920 px screen gives 480 px.
        buttonParams.width = (int) (screenWidth * scaleWidth);
        buttonParams.height = (int) (screenHeight * scaleHeight);
        view.setLayoutParams(buttonParams);
    }

    public static void setViewParamsByPX(View view, int width, int height, int screenWidth, int screenHeight) {
        final int designScreenWidth = 1280;
        final int designScreenHeight = 720;
        // Design pixels become fractions: width 320 gives 320/1280 = 0.25, which is 480 px on a
        // 1920 wide screen.
        double scaleWidth = (double)width / (double)designScreenWidth;
        double scaleHeight = (double)height / (double)designScreenHeight;
        ViewGroup.LayoutParams buttonParams = view.getLayoutParams();
        buttonParams.width = (int) (screenWidth * scaleWidth);
        buttonParams.height = (int) (screenHeight * scaleHeight);
        view.setLayoutParams(buttonParams);
    }

    public static void setRelativeParamsByPX(View view, int width, int height, int screenWidth, int screenHeight) {
        final int designScreenWidth = 1280;
        final int designScreenHeight = 720;
        double scaleWidth = (double)width / (double)designScreenWidth;
        double scaleHeight = (double)height / (double)designScreenHeight;
        // Requires a RelativeLayout parent because of this cast.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        buttonParams.width = (int) (screenWidth * scaleWidth);
        buttonParams.height = (int) (screenHeight * scaleHeight);
        view.setLayoutParams(buttonParams);
    }

    public static void setViewParamsMargines(View view, double scaleWidth, double scaleHeight, double scalePositionX, double scalePostionY, int screenWidth, int screenHeight) {
        ViewGroup.LayoutParams buttonParams = view.getLayoutParams();
        buttonParams.width = (int) (screenWidth * scaleWidth);
        buttonParams.height = (int) (screenHeight * scaleHeight);
        view.setLayoutParams(buttonParams);
        // setX/setY place the view relative to its parent's left/top edge without touching
        // margins, and can be overridden by later layout passes only through translation changes.
        view.setX((int)(screenWidth * scalePositionX));
        view.setY((int)(screenHeight * scalePostionY));
    }

    public static void setViewParamsMarginesByPX(View view, int width, int height, int x, int y, int screenWidth, int screenHeight) {
        final int designScreenWidth = 1280;
        final int designScreenHeight = 720;
        double scaleWidth = (double)width / (double)designScreenWidth;
        double scaleHeight = (double)height / (double)designScreenHeight;
        ViewGroup.LayoutParams buttonParams = view.getLayoutParams();
        buttonParams.width = (int) (screenWidth * scaleWidth);
        buttonParams.height = (int) (screenHeight * scaleHeight);
        view.setLayoutParams(buttonParams);
        // x 640 on the design is half the width, so it lands at 960 on a 1920 wide screen.
        double scalePositionX = (double)x / (double)designScreenWidth;
        double scalePostionY = (double)y / (double)designScreenHeight;
        view.setX((int)(screenWidth * scalePositionX));
        view.setY((int)(screenHeight * scalePostionY));
    }

    public static void setFrameParamsMarginesByPX(View view, int width, int height, int x, int y, int screenWidth, int screenHeight) {
        final int designScreenWidth = 1280;
        final int designScreenHeight = 720;
        double scaleWidth = (double)width / (double)designScreenWidth;
        double scaleHeight = (double)height / (double)designScreenHeight;
        // Requires a FrameLayout parent; the position is applied as left/top margins, not through
        // setX/setY, and the right/bottom margins are zeroed.
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams)view.getLayoutParams();
        buttonParams.width = (int) (screenWidth * scaleWidth);
        buttonParams.height = (int) (screenHeight * scaleHeight);
        double scalePositionX = (double)x / (double)designScreenWidth;
        double scalePostionY = (double)y / (double)designScreenHeight;
        buttonParams.setMargins((int)(screenWidth * scalePositionX), (int)(screenHeight * scalePostionY), 0,0);
        view.setLayoutParams(buttonParams);
    }

    public static void setViewPosition(View view, double scalePositionX, double scalePostionY, int screenWidth, int screenHeight) {
        view.setX((int)(screenWidth * scalePositionX));
        view.setY((int)(screenHeight * scalePostionY));
    }

    public static void setViewPositionByPX(View view, int x, int y, int screenWidth, int screenHeight) {
        // Same 1280x720 design basis as the constants in the methods above.
        double scalePositionX = (double)x / 1280.0;
        double scalePostionY = (double)y / 720.0;
        view.setX((int)(screenWidth * scalePositionX));
        view.setY((int)(screenHeight * scalePostionY));
    }

    public static void setViewPositionByDPI(View view, int x, int y, int screenWidth, int screenHeight) {
        // Uses a 640x360 basis, so x 320 means half the screen width: 960 on a 1920 wide screen.
        double scalePositionX = (double)x / 640.0;
        double scalePostionY = (double)y / 360.0;
        view.setX((int)(screenWidth * scalePositionX));
        view.setY((int)(screenHeight * scalePostionY));
    }

    public static void setFramePositionByPX(View view, int x, int y, int screenWidth, int screenHeight) {
        double scalePositionX = (double)x / 1280.0;
        double scalePostionY = (double)y / 720.0;
        // Despite the name, this casts to RelativeLayout params, so the view must be inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        buttonParams.setMargins((int)(screenWidth * scalePositionX), (int)(screenHeight * scalePostionY), 0,0);
        view.setLayoutParams(buttonParams);
    }

    public static void setConstraintPositionByPX(View view, int left, int top, int screenWidth, int screenHeight) {
        ConstraintLayout.LayoutParams buttonParams = (ConstraintLayout.LayoutParams)view.getLayoutParams();
        // Left and top are applied as margins unchanged, without scaling to the screen, and the
        // right/bottom margins are zeroed.
        buttonParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(buttonParams);
    }

    /**
     * Scales by width only: text size 32 on the design becomes 48 on a 1920 wide screen and 25 on
     * a 1000 wide one (25.0 truncated).
     */
    public static int getTextSizeFromPX(int textSize, int screenWidth) {
        final int designScreenWidth = 1280;
        double scaleWidth = (double)textSize / (double)designScreenWidth;
        return (int) (screenWidth * scaleWidth);
    }
}
