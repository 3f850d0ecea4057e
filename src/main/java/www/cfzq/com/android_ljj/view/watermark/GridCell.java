/*
 * Holds one grid cell's top-left corner, in unrotated pixels.
 */
package www.cfzq.com.android_ljj.view.watermark;

class GridCell {
    int x;
    int y;
}
