/*
 * Chooses an avatar background colour for a list position by cycling through a fixed table of
 * opaque colours. The same position always gets the same colour.
 */
package www.cfzq.com.android_ljj.util;

import android.graphics.Color;

/**
 * 客户头像的底色，按位置循环取色
 */
public class ColorPalette {

    private static final int[] COLORS = new int[]{
            Color.argb(0xff, 0xfd, 0x5b, 0x78),
            Color.argb(0xff, 0x42, 0x6a, 0xb3),
            Color.argb(0xff, 0x72, 0x6d, 0xd1),
            Color.argb(0xff, 0x92, 0x97, 0xa1),
            Color.argb(0xff, 0xff, 0x8c, 0x00),
            Color.argb(0xff, 0xfd, 0x6e, 0x6e),
            Color.argb(0xff, 0x64, 0x95, 0xed),
            Color.argb(0xff, 0x8f, 0x74, 0xad),
            Color.argb(0xff, 0xc6, 0xbd, 0xb8),
            Color.argb(0xff, 0xf2, 0x9f, 0x3f),
            Color.argb(0xff, 0xf2, 0xb0, 0xac),
            Color.argb(0xff, 0x87, 0xc4, 0xed),
            Color.argb(0xff, 0xd9, 0xb3, 0xe6)
    };

    /**
     * 第 position 个头像的颜色，13 种颜色循环使用
     */
    public static int getPaletteColor(int position) {
        // Java's % keeps the sign of the dividend, so a negative position gives a negative index,
        // which the next step shifts back into range. For example, position -1 gives -1, then 12,
        // the last colour, and position 14 gives 1.
        int index = position % COLORS.length;
        if (index < 0) {
            index += COLORS.length;
        }
        return COLORS[index];
    }
}
