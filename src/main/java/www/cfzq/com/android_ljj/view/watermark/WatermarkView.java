/*
 * Offers three separate ways to put the tilted user-name pattern on screen. As a View, onDraw
 * repeats the name in red over a grid sized from its measured bounds, using the same geometry as
 * WatermarkDrawer. createWatermarkBitmap renders a screen-sized bitmap with a fixed eight-column
 * grid and translates before rotating. renderBitmap draws the pattern on a large square board
 * filled with a background colour, copies the view-sized top-left corner into a second bitmap and
 * recycles the board; BackgroundListener calls it on every global layout and sets the result as a
 * view's background.
 */
package www.cfzq.com.android_ljj.view.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.UiUtils;

public class WatermarkView extends View {
    private static Paint mPaint = new Paint();

    /**
     * 用于填充text的格子
     */
    private static class Cell {
        /**
         * Left edge of the cell in the unrotated grid: the column index times the cell size.
         */
        int x;
        int y;
    }

    private String text;

    public WatermarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // A plain View skips onDraw unless this flag is cleared.
        setWillNotDraw(false);

        // The name is read once here, so the view keeps showing it even if the user data changes
        // later.
        text = APP.getInstance().getUserBean().getUserName();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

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

        Paint paint = new Paint();
        paint.setTextSize(UiUtils.px(11));
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Red text, unlike the light grey used by WatermarkDrawer and createWatermarkBitmap.
        paint.setColor(Color.argb(255, 255, 0, 0));

        int size = width / 4;

        // For a 400 by 800 view the board side is 2025 and cells are 100, so 20 by 20 cells are
        // allocated and drawn on every frame.
        int rows = drawingBoardSize / size;
        Cell[][] cells = new Cell[rows][rows];

        for (int j = 0; j < cells.length; j++) {
            Cell[] cellRow = cells[j];
            for (int k = 0; k < cellRow.length; k++) {
                Cell cell = new Cell();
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
            Cell[] cellRow = cells[j];
            for (Cell cell : cellRow) {

                //text的y是基线
                canvas.drawText(text, cell.x + size / 2, cell.y + paint.getTextSize(), paint);
            }

        }

        // Restores the unrotated canvas for any drawing that comes after onDraw.
        canvas.restore();
    }


    /**
     * 按屏幕尺寸生成倾斜文字水印位图
     */

    public static Bitmap createWatermarkBitmap(Context context, String text) {
        // Ignores any view size; the new ARGB_8888 bitmap is always exactly the screen size and
        // belongs to the caller.
        int width = DisplayUtil.getScreenWidth(context);
        int height = DisplayUtil.getScreenHeight(context);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setTextSize(UiUtils.px(11));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.argb(255, 235, 235, 235));
        //2倍大小的画布
        int drawingBoardWidth = 2 * width;
        int drawingBoardHeight = 2 * height;
        // The board is twice the screen in each direction and split into eight columns, so a cell
        // is a quarter of the screen width; for 1080 by 1920, cells are 270 and 3840 / 270 gives
        // 14 rows.
        int cellSize = drawingBoardWidth / 8;

        Cell[][] cells = new Cell[drawingBoardHeight / cellSize][8];


        for (int row = 0; row < cells.length; row++) {
            for (int column = 0; column < 8; column++) {
                Cell cell = new Cell();
                cell.x = column * cellSize;
                cell.y = row * cellSize;
                cells[row][column] = cell;
            }
        }

        canvas.save();

        // Translating before rotating means the shift of half the board left and a quarter down
        // happens in screen axes (1080 left, 960 down for the example), and the grid is then
        // turned about that shifted origin.
        canvas.translate(-drawingBoardWidth / 2, drawingBoardHeight / 4);
        canvas.rotate(-40);

        int row = cells.length;
        for (int j = 0; j < row; j++) {
            Cell[] cellRow = cells[j];
            for (Cell cell : cellRow) {

                //text的y是基线
                canvas.drawText(text, cell.x + cellSize / 2, cell.y, paint);
            }

        }

        canvas.restore();

        return bitmap;
    }

    /**
     * @return 宽或高不大于0时返回null
     */
    static Bitmap renderBitmap(int width, int height, String text, int bgColor) {

        if (width <= 0 || height <= 0) {
            return null;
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
        Cell[][] cells = new Cell[rows][rows];
        // Both bitmaps use ARGB_4444 at two bytes per pixel; a 2025-pixel board alone takes about
        // 8.2 MB, and only its top-left width by height area survives the copy below.
        Bitmap drawingBoard = Bitmap.createBitmap(drawingBoardSize, drawingBoardSize, Bitmap.Config.ARGB_4444);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(drawingBoard);
        final Canvas canvasTarget = new Canvas(bitmap);

        // The fill covers the whole board, so bgColor becomes the background of the returned
        // bitmap behind the red text.
        canvas.drawColor(bgColor);

        Paint paint = new Paint();
        paint.setTextSize(UiUtils.px(11));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.argb(255, 255, 0, 0));


        for (int j = 0; j < cells.length; j++) {
            Cell[] cellRow = cells[j];
            for (int k = 0; k < cellRow.length; k++) {
                Cell cell = new Cell();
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
            Cell[] cellRow = cells[j];
            for (Cell cell : cellRow) {

                //text的y是基线
                canvas.drawText(text, cell.x + size / 2, cell.y + paint.getTextSize(), paint);

            }

        }

        canvas.restore();

        Log.d("WatermarkView", "getBitmap() called with: size = [" + drawingBoardSize + "], dx = [" + bgSize + "], text = [" + text + "], bgColor = [" + bgColor + "]" + drawingBoard.getByteCount());


        // Copying at 0,0 clips the square board to the target's width by height region.
        canvasTarget.drawBitmap(drawingBoard, 0, 0, paint);
        // The board is released as soon as the copy is done; only the smaller bitmap is returned.
        drawingBoard.recycle();

        return bitmap;
    }

    /**
     * view, text and bgColor must be set before the listener is registered. Each global layout
     * pass renders two new bitmaps from the current measured size and installs the result.
     */
    static final class BackgroundListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int bgColor;
        View view;
        String text;

        @Override
        public void onGlobalLayout() {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            Log.d("WatermarkView", "onGlobalLayout() called with=" + width + ";height=" + height);
            Bitmap bitmap = WatermarkView.renderBitmap(width, height, text, bgColor);
            // Replaces the previous background on every call, so after a resize the bitmap matches
            // the new bounds.
            view.setBackground(new BitmapDrawable(bitmap));
        }
    }
}
