/*
 * Touch-driven pattern grid that draws a 3x3 set of dot bitmaps, follows a finger across them and
 * records the visited cells in order as row * 3 + column. Cell centres and bitmaps are set up
 * lazily in the first onDraw, because the view's size is known by then; until that, touches are
 * not consumed. On finger lift the recorded list goes to an OnDrawFinishedListener, whose return
 * value decides whether the path keeps its pressed look or turns red. resetPoints clears the path
 * and is what a host calls between attempts.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.applocker.applocker.view.Point;
import com.free.screen.caller.color.flash.phone.R;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint pressPaint = new Paint();
    private Paint errorPaint = new Paint();

    private float bitmapR;
    private float bitmapPointBackR;
    private Bitmap bitmapPointNormal, bitmapPointPress, bitmapPointError, bitmapPointBack,
            bitmapPointBackPress;

    /**
     * Indexed [row][column]; the elements stay null until init runs in the first onDraw.
     */
    private Point[][] points = new Point[4][3];
    private int width, height;

    /**
     * Distance between neighbouring column centres and row centres, filled in by init.
     */
    private float spaceX, spaceY;

    private int offsetY;

    private boolean inited = false;

    private float mouseX;
    private float mouseY;

    /**
     * Set when a stroke starts on a cell; ACTION_MOVE only extends the path while it is true, and
     * onDraw only then draws the line to the finger.
     */
    private boolean isDraw = false;

    /**
     * Row and column index of the last cell added, kept as floats for the skip-over arithmetic in
     * ACTION_MOVE; reset to 0 on lift.
     */
    private float stopX;
    private float stopY;

    /**
     * pointList holds the visited Point objects for drawing, passList the same cells as indices
     * for the listener; both grow together and are cleared together.
     */
    private ArrayList<Point> pointList = new ArrayList<Point>();
    private ArrayList<Integer> passList = new ArrayList<Integer>();

    private OnDrawFinishedListener listener;

    public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw the grid has no coordinates, so events are left unhandled.
        if (inited) {
            mouseX = event.getX();
            mouseY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every new touch wipes the previous path, including red error points left
                    // from the last attempt.
                    resetPoints();
                    getParent().requestDisallowInterceptTouchEvent(true);// 不允许父控件拦截触摸事件
                    int[] pos = getSelectedPoint();
                    if (pos != null) {
                        isDraw = true;
                        int x = pos[0];
                        int y = pos[1];
                        stopX = x;
                        stopY = y;
                        if (x == 3) {
                            if (y == 1) {
                                if (listener != null) {
                                    listener.OnPatternBack();
                                }
                            }
                            break;
                        }
                        points[x][y].state = Point.STATE_PRESS;
                        pointList.add(points[x][y]);
                        // Index example: row 1, column 2 is recorded as 5.
                        passList.add(x * 3 + y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // With no listener, or no stroke started on a cell, the listener is not called
                    // and every point in pointList turns red; otherwise a false return does the
                    // same. Points keep this state until the next touch or resetPoints.
                    if (listener == null || !isDraw || !listener.OnDrawPatternFinished(passList)) {
                        for (Point p : pointList) {
                            p.state = Point.STATE_ERROR;
                        }
                    }
                    stopX = 0;
                    stopY = 0;
                    isDraw = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isDraw) {
                        pos = getSelectedPoint();
                        if (pos != null) {
                            int x = pos[0];
                            int y = pos[1];
                            // A cell already on the path is never added twice.
                            if (pointList.contains(points[x][y]) || x == 3) {
                                break;
                            }

                            // Skip-over rule: when the last cell and the new one both lie outside
                            // the middle row and middle column, the cell between them is added
                            // first. Each axis takes half the difference, or keeps the old index
                            // when unchanged: (0,0) to (2,2) gives (1,1), (0,0) to (0,2) gives
                            // (0,1), (2,0) to (2,2) gives (2,1).
                            if (stopX != 1 && stopY != 1) {
                                if (x != 1 && y != 1) {
                                    // The in-between cell is added only if probing the grid at the
                                    // position built from the halved differences finds a cell.
                                    if (getSelectedPoint(
                                            getCenterXForColumn(Math.abs((stopX - x) / 2)),
                                            getCenterYForRow(Math.abs((stopY - y) / 2))) != null) {
                                        int x1, y1;
                                        if (stopX - x != 0) {
                                            x1 = (int) Math.abs((stopX - x) / 2);
                                        } else {
                                            x1 = (int) stopX;
                                        }
                                        if (stopY - y != 0) {
                                            y1 = (int) Math.abs((stopY - y) / 2);
                                        } else {
                                            y1 = (int) stopY;
                                        }
                                        if (!pointList.contains(points[x1][y1])) {
                                            points[x1][y1].state = Point.STATE_PRESS;
                                            pointList.add(points[x1][y1]);
                                            passList.add(x1 * 3 + y1);
                                        }
                                    }
                                }
                            }
                            points[x][y].state = Point.STATE_PRESS;
                            pointList.add(points[x][y]);
                            passList.add(x * 3 + y);
                            stopX = x;
                            stopY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isDraw = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Every handled event requests a redraw so the line to the finger follows it.
            postInvalidate();
            return true;

        }
        return false;
    }

    /**
     * Returns [row, column] of the first cell, scanning rows then columns, whose centre lies
     * closer than bitmapR to the last touch position; null if none does.
     */
    private int[] getSelectedPoint() {
        Point p2 = new Point(mouseX, mouseY);
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j].distance(p2) < bitmapR) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    /**
     * Same lookup for a given position; ACTION_MOVE uses it to probe for the skipped cell.
     */
    private int[] getSelectedPoint(float x, float y) {
        Point p2 = new Point(x, y);
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j].distance(p2) < bitmapR) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // init needs the laid-out width and height, which are set by the time the first draw runs.
        if (!inited) {
            init();
        }

        drawPoints(canvas);

        // Segments join consecutive path points in order; each takes the colour of its starting
        // point.
        if (pointList.size() > 0) {
            Point a = pointList.get(0);
            for (int i = 1; i < pointList.size(); i++) {
                Point b = pointList.get(i);
                drawLine(canvas, a, b);
                a = b;
            }
            if (isDraw) {
                drawLine(canvas, a, new Point(mouseX, mouseY));
            }
        }
    }

    /**
     * A segment starting at a NORMAL point is not drawn.
     */
    private void drawLine(Canvas canvas, Point a, Point b) {
        if (a.state == Point.STATE_PRESS) {
            canvas.drawLine(a.x, a.y, b.x, b.y, pressPaint);
        } else if (a.state == Point.STATE_ERROR) {
            canvas.drawLine(a.x, a.y, b.x, b.y, errorPaint);
        }
    }

    private void drawPoints(Canvas canvas) {
        // Stops before the last row, which lies under row 2 and is never drawn.
        for (int i = 0; i < points.length - 1; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j].state == Point.STATE_NORMAL) {
                    // Offsetting by bitmapR puts the bitmap's centre on the cell centre.
                    canvas.drawBitmap(bitmapPointNormal, points[i][j].x - bitmapR,
                            points[i][j].y - bitmapR, paint);
                } else if (points[i][j].state == Point.STATE_PRESS) {
                    canvas.drawBitmap(bitmapPointPress, points[i][j].x - bitmapR,
                            points[i][j].y - bitmapR, paint);
                } else if (points[i][j].state == Point.STATE_ERROR) {
                    canvas.drawBitmap(bitmapPointError, points[i][j].x - bitmapR,
                            points[i][j].y - bitmapR, paint);
                }
            }
        }
    }

    private void init() {
        errorPaint.setColor(Color.RED);
        errorPaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));
        bitmapPointNormal = BitmapFactory.decodeResource(getResources(), R.drawable.pic_linepasscode_normal);
        bitmapPointPress = BitmapFactory.decodeResource(getResources(), R.drawable.pic_linepasscode_pressed);
        bitmapPointError = BitmapFactory.decodeResource(getResources(), R.drawable.pic_linepasscode_error);
        pressPaint.setColor(Color.WHITE);
        pressPaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));
        // Half the bitmap height in integer arithmetic, also used as the touch radius: a 75 px
        // bitmap gives 37.
        bitmapR = bitmapPointNormal.getHeight() / 2;
        width = getWidth();
        height = getHeight();
        offsetY = Math.abs(width - height) / 2;

        // Example: width 600 and bitmapR 37 give spaceX 263, so the columns are centred at 37, 300
        // and 563, with the outer dots touching the edges.
        spaceX = (width - bitmapR * 2) / 2;
        // Rows 0-2 fill the square view like the columns; row 3 shares row 2's centres.
        spaceY = (height - bitmapR * 2) / 2;
        points[0][0] = new Point(bitmapR, bitmapR);
        points[0][1] = new Point(spaceX + bitmapR, bitmapR);
        points[0][2] = new Point(width - bitmapR, bitmapR);

        points[1][0] = new Point(bitmapR, spaceY + bitmapR);
        points[1][1] = new Point(spaceX + bitmapR, spaceY + bitmapR);
        points[1][2] = new Point(width - bitmapR, spaceY + bitmapR);

        points[2][0] = new Point(bitmapR, spaceY * 2 + bitmapR);
        points[2][1] = new Point(spaceX + bitmapR, spaceY * 2 + bitmapR);
        points[2][2] = new Point(width - bitmapR, spaceY * 2 + bitmapR);

        points[3][0] = new Point(bitmapR, height - bitmapR);
        points[3][1] = new Point(spaceX + bitmapR, height - bitmapR);
        points[3][2] = new Point(width - bitmapR, height - bitmapR);

        inited = true;
    }

    /**
     * Maps a column index to its centre x; any value other than 0 or 1 counts as the last column.
     */
    private float getCenterXForColumn(float column) {
        if (column == 0) {
            return bitmapR;
        } else if (column == 1) {
            return bitmapR + spaceX;
        } else {
            return width - bitmapR;
        }
    }

    /**
     * Linear in the row, so row 2 lands at height - bitmapR for the layout built in init.
     */
    private float getCenterYForRow(float row) {
        return bitmapR + spaceY * row;
    }

    public void resetPoints() {
        passList.clear();
        pointList.clear();
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                // The null check lets this run before the first draw, when init has not yet
                // created the points.
                if (points[i][j] != null) {
                    points[i][j].state = Point.STATE_NORMAL;
                }
            }
        }
        postInvalidate();
    }

    /**
     * True while a stroke that started on a cell is in progress.
     */
    public boolean isDrawing() {
        return isDraw;
    }

    public void setOnDrawFinishedListener(OnDrawFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Called on finger lift with the view's own passList, not a copy, so a listener must read it
     * before calling resetPoints; return true to keep the path pressed, false to mark it as an
     * error.
     */
    public interface OnDrawFinishedListener {
        boolean OnDrawPatternFinished(List<Integer> mList);

        void OnPatternBack();
    }
}
