/*
 * Paints a user-name watermark onto a host view's canvas by repeating the text over a square grid
 * of cells, with the canvas rotated 40 degrees counter-clockwise so the rows run diagonally. Hosts
 * call onDraw to size the grid from their measured bounds, or drawWatermark with true to size it
 * from the screen. Every call builds a fresh Paint and cell grid and wraps the rotation in
 * save/restore, so the host's later drawing stays upright.
 */
package www.cfzq.com.android_ljj.view.watermark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;

public class WatermarkDrawer {

    private View view;

    /**
     * Keeps the host so sizes can be read at draw time, and reads the user name once; later
     * changes to that name do not reach this drawer.
     */
    public WatermarkDrawer(View view) {
        this.view = view;

        text = APP.getInstance().getUserBean().getUserName();
    }

    private String text;


    /**
     * With system false this behaves like onDraw; with true the screen width and height replace
     * the view's size, which sets both the grid extent and the cell spacing.
     */
    public void drawWatermark(Canvas canvas,boolean system){
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (system){
            width=DisplayUtil.getScreenWidth(view.getContext());
            height = DisplayUtil.getScreenHeight(view.getContext());
        }


        // Nothing is drawn while either size is zero or negative, as happens before the first
        // measure pass.
        if (width <= 0 || height <= 0) {
            return;
        }

        double sin = Math.sin(40 / 180.0 * Math.PI);
        double cos = Math.cos(40 / 180.0 * Math.PI);

        double rotatedSize = sin * width + cos * height;

        //任意角度旋转后，所需的画布大小
        float bgSize = (float) rotatedSize;
        // Example for a 400 by 800 view: rotatedSize is 0.643*400 + 0.766*800 = 870, adding 400 -
        // 257 = 143 gives 1013, and the board side is 2025.
        double halfBoardSize = rotatedSize + (width - sin * width);
        int drawingBoardSize = (int) (halfBoardSize * 2);

        int size = width / 4;

        // Continuing the example, cells are 100 pixels, so rows is 20 and the grid holds 20 by 20
        // = 400 text draws per call.
        int rows = drawingBoardSize / size;
        GridCell[][] cells = new GridCell[rows][rows];

        Paint paint = new Paint();
        paint.setTextSize(UiUtils.px(11));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.argb(255,235,235,235));

        for (int j = 0; j < cells.length; j++) {
            GridCell[] cellRow = cells[j];
            for (int k = 0; k < cellRow.length; k++) {
                GridCell cell = new GridCell();
                cell.x = k * size;
                cell.y = j * size;
                cells[j][k] = cell;
            }

        }


        canvas.save();
        // The negative angle turns counter-clockwise about the top-left corner, and the translate
        // that follows moves along the rotated axes.
        canvas.rotate(-40);
        //偏移offSet 不同方向的偏移
        canvas.translate(-bgSize, 0);
        int row = cells.length;
        for (int j = 0; j < row; j++) {
            GridCell[] cellRow = cells[j];
            for (GridCell cell : cellRow) {

                //text的y是基线
                canvas.drawText(text, cell.x + size / 2, cell.y + paint.getTextSize(), paint);
            }

        }

        // Undoes the rotate and translate so anything drawn after this, such as child views, is
        // upright.
        canvas.restore();
    }

    /**
     * Same steps as drawWatermark with system false, copied in full, so any change to the pattern
     * has to be made in both to keep hosts consistent.
     */
    public void onDraw(Canvas canvas) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();


        if (width <= 0 || height <= 0) {
            return;
        }

        double sin = Math.sin(40 / 180.0 * Math.PI);
        double cos = Math.cos(40 / 180.0 * Math.PI);

        double rotatedSize = sin * width + cos * height;

        //任意角度旋转后，所需的画布大小
        float bgSize = (float) rotatedSize;
        double halfBoardSize = rotatedSize + (width - sin * width);
        int drawingBoardSize = (int) (halfBoardSize * 2);

        int size = width / 4;

        int rows = drawingBoardSize / size;
        GridCell[][] cells = new GridCell[rows][rows];

        Paint paint = new Paint();
        paint.setTextSize(UiUtils.px(11));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.argb(255,235,235,235));

        for (int j = 0; j < cells.length; j++) {
            GridCell[] cellRow = cells[j];
            for (int k = 0; k < cellRow.length; k++) {
                GridCell cell = new GridCell();
                cell.x = k * size;
                cell.y = j * size;
                cells[j][k] = cell;
            }

        }


        canvas.save();
        canvas.rotate(-40);
        //偏移offSet 不同方向的偏移
        canvas.translate(-bgSize, 0);
        int row = cells.length;
        for (int j = 0; j < row; j++) {
            GridCell[] cellRow = cells[j];
            for (GridCell cell : cellRow) {

                //text的y是基线
                canvas.drawText(text, cell.x + size / 2, cell.y + paint.getTextSize(), paint);
            }

        }

        canvas.restore();
    }
}
