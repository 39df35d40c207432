/*
 * Holds one reel cell: the bitmap drawn for it and the integer position given at construction,
 * both read back through getters.
 */
package com.smart.game.tiger;

import android.graphics.Bitmap;

/**
 * 老虎机转轮上的一格
 */
public class Product {

    private Bitmap bitmap;
    private int position;

    public Product(Bitmap bitmap, int position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPosition() {
        return position;
    }
}
