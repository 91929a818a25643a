/*
 * Paints a TextView's text with a vertical four-stop gradient whose colours are chosen by a
 * numeric type. setGradientByType sizes the gradient from the view's current height and takes its
 * colours from getColorsByType. It then installs the gradient as the paint shader and switches the
 * view to a software layer so the shader is drawn. Types 1 and 5, and any unknown type, all give
 * the same gold palette.
 */
package com.ixnoren.mylucky6.utils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import com.ixnoren.mylucky6.R;

public class FontGradientUtils {
    public static void setGradientByType(Context context, TextView text, int type) { //Type 1=Gold 2=GoldBlue 3=Silver 4=Local, anything else Gold
        // At 90 degrees cos is about 6e-17, so xMax truncates to 0 and yMax equals the height: a
        // 40 px tall view gets a gradient from (0,0) to (0,40), running top to bottom.
        double angle = Math.toRadians(90); // Covert the angle in degrees to radians
        int xMax = (int)(Math.cos(angle) * text.getWidth());
        // Before layout the height is 0, and the gradient then has no extent.
        int yMax = (int)(Math.sin(angle) * text.getHeight());
        // Four stops for the four colours: the first two blend over the top 49%, there is a sharp
        // switch between 49% and 51%, and from 60% down CLAMP holds the last colour.
        float[] position = new float[] { 0f, .49f, .51f, .6f };
        int[] colors = getColorsByType(context, type);

        LinearGradient gradient = new LinearGradient(0, 0, xMax, yMax, colors, position, Shader.TileMode.CLAMP);

        text.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // Required to draw gradient
        text.getPaint().setShader(gradient); // Apply the gradient shader to the text
        // The first gradient colour is also set as the plain text colour.
        text.setTextColor(colors[0]);
    }

    /**
     * Always returns four colours to match the four stops; the gold palette alternates dark,
     * light, dark, light, which gives the hard band at mid-height.
     */
    protected static int[] getColorsByType(Context context, int type) {
        switch (type) {
            case 1:
                return new int[] {context.getResources().getColor(R.color.gradient_gold_dark),context.getResources().getColor(R.color.gradient_gold_light),
                        context.getResources().getColor(R.color.gradient_gold_dark), context.getResources().getColor(R.color.gradient_gold_light) };
            case 2:
                return new int[] {context.getResources().getColor(R.color.myluckyblue_gold_font_1),context.getResources().getColor(R.color.myluckyblue_gold_font_2),
                        context.getResources().getColor(R.color.myluckyblue_gold_font_3), context.getResources().getColor(R.color.myluckyblue_gold_font_4) };
            case 3:
                return new int[] {context.getResources().getColor(R.color.gradient_silver_font_1),context.getResources().getColor(R.color.gradient_silver_font_2),
                        context.getResources().getColor(R.color.gradient_silver_font_3), context.getResources().getColor(R.color.gradient_silver_font_4) };
            case 4:
                return new int[] {context.getResources().getColor(R.color.gradient_local_font_1),context.getResources().getColor(R.color.gradient_local_font_2),
                        context.getResources().getColor(R.color.gradient_local_font_3), context.getResources().getColor(R.color.gradient_local_font_4) };
            case 5:
                return new int[] {context.getResources().getColor(R.color.gradient_gold_dark),context.getResources().getColor(R.color.gradient_gold_light),
                        context.getResources().getColor(R.color.gradient_gold_dark), context.getResources().getColor(R.color.gradient_gold_light) };
            default:
                return new int[] {context.getResources().getColor(R.color.gradient_gold_dark),context.getResources().getColor(R.color.gradient_gold_light),
                        context.getResources().getColor(R.color.gradient_gold_dark), context.getResources().getColor(R.color.gradient_gold_light) };
        }
    }
}
