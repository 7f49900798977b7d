// Stand-in for the dynamic-calendar ImageGenerator library, which can't be had here: only the
// members this app calls (its settings; the app never asks it for an image).
package com.kd.dynamic.calendar.generator;

import android.content.Context;

/**
 * Holds the look of a calendar-date icon: size, text sizes and positions, colours and typeface
 * asset names, and whether images are kept on the SD card.
 */
public class ImageGenerator {
    private final Context mContext;
    private int iconWidth;
    private int iconHeight;
    private float dateSize;
    private float monthSize;
    private int datePosition;
    private int monthPosition;
    private int dateColor;
    private int monthColor;
    private String dateTypeFace;
    private String monthTypeFace;
    private boolean storageToSDCard;

    public ImageGenerator(Context context) {
        mContext = context;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public void setDateSize(float size) {
        dateSize = size;
    }

    public void setMonthSize(float size) {
        monthSize = size;
    }

    public void setDatePosition(int position) {
        datePosition = position;
    }

    public void setMonthPosition(int position) {
        monthPosition = position;
    }

    public void setDateColor(int color) {
        dateColor = color;
    }

    public void setMonthColor(int color) {
        monthColor = color;
    }

    public void setDateTypeFace(String assetName) {
        dateTypeFace = assetName;
    }

    public void setMonthTypeFace(String assetName) {
        monthTypeFace = assetName;
    }

    public void setStorageToSDCard(boolean store) {
        storageToSDCard = store;
    }
}
