/*
 * Draws a square letter grid, builds such grids with hidden words, and turns a straight finger
 * drag into the letters it crosses. The static generate and place fill a char[][] by random trials
 * without needing a view, and setGrid hands the result to the view and clears any drag. Touch
 * events keep a start cell and an end cell in shared fields; onDraw paints them as a thick
 * translucent stroke, and ACTION_UP reads them out through selectedLetters before calling the
 * listener. A startRow of -1 means no drag is in progress, and the grid must be square because
 * cellSize and cellAt use grid.length for both axes.
 */
package bratevik.wordsearchgame.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import bratevik.wordsearchgame.R;

import java.util.List;
import java.util.Random;

public class LetterBoard extends View {

    /**
     * Gets the letters from the start cell to the end cell of a finished drag, in drag order,
     * whether or not they spell a listed word.
     */
    public interface OnWordSelectedListener {
        void onWordSelected(String letters);
    }

    /**
     * Row and column steps for the eight straight directions; the reversed ones let words read
     * backwards, so {0, -1} writes a word right to left.
     */
    private static final int[][] DIRECTIONS = {
            {0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};

    private char[][] grid;
    private OnWordSelectedListener listener;
    /**
     * A startRow of -1 means no drag; the other three fields are read only while startRow is 0 or
     * more.
     */
    private int startRow = -1, startCol, endRow, endCol;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterBoard(Context context) {
        this(context, null);
    }

    public LetterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.gray));
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dragPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // About half opacity, so the drag stroke tints the cells without hiding them.
        dragPaint.setAlpha(128);
        // Round caps make a one-cell drag, where start and end are the same point, still draw as a
        // dot.
        dragPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // Places every word along a row, column or diagonal (8 directions), the rest random A-Z.
    public static char[][] generate(List<String> words, int size, Random random) {
        // Each attempt starts from an empty grid, and one word failing its tries discards the
        // whole grid instead of backtracking; after 100 failed attempts the exception is thrown.
        // An empty word list returns a fully random grid on the first attempt.
        for (int attempt = 0; attempt < 100; attempt++) {
            char[][] grid = new char[size][size];
            boolean placed = true;
            for (String word : words) {
                if (!place(grid, word, random)) {
                    placed = false;
                    break;
                }
            }
            if (!placed) continue;
            for (int r = 0; r < size; r++) {
                for (int col = 0; col < size; col++) {
                    // A cell value of 0, the char default, marks a cell no word uses, so only
                    // those get a random letter and placed words keep theirs.
                    if (grid[r][col] == 0) grid[r][col] = (char) ('A' + random.nextInt(26));
                }
            }
            return grid;
        }
        throw new IllegalArgumentException("Words do not fit in a " + size + "x" + size + " grid");
    }

    /**
     * Picks a random direction and start cell up to 200 times and returns true once the word is
     * written. A word may cross another only where both have the same letter.
     */
    private static boolean place(char[][] grid, String word, Random random) {
        int size = grid.length, n = word.length();
        for (int tries = 0; tries < 200; tries++) {
            int[] d = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
            int row = random.nextInt(size), col = random.nextInt(size);
            // The last letter sits n - 1 steps from the start, for example 4 letters from (2, 7)
            // in direction {1, -1} end at (5, 4). Rows and columns change in one direction only,
            // so if both ends are inside the grid, every cell between them is too.
            int lastRow = row + d[0] * (n - 1), lastCol = col + d[1] * (n - 1);
            if (lastRow < 0 || lastRow >= size || lastCol < 0 || lastCol >= size) continue;
            boolean fits = true;
            for (int i = 0; i < n && fits; i++) {
                char ch = grid[row + d[0] * i][col + d[1] * i];
                // Stops at the first clash. A cell that already holds the same letter counts as
                // fitting, which lets words share a letter.
                fits = ch == 0 || ch == word.charAt(i);
            }
            if (!fits) continue;
            // Letters are written only after the whole path has passed the check, so a failed try
            // leaves the grid unchanged.
            for (int i = 0; i < n; i++) grid[row + d[0] * i][col + d[1] * i] = word.charAt(i);
            return true;
        }
        return false;
    }

    public void setGrid(char[][] grid) {
        this.grid = grid;
        // Drops any drag in progress, because its cells may not exist in the new grid.
        startRow = -1;
        invalidate();
    }

    public char[][] getGrid() {
        // Returns the array the view draws from, so a change to it shows on the next redraw.
        return grid;
    }

    public void setOnWordSelectedListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        // The smaller view side divided by the row count, so the board stays square inside a
        // non-square view. For example, 600 by 800 with 10 rows gives 60. The grid must not be
        // null.
        return (float) Math.min(getWidth(), getHeight()) / grid.length;
    }

    // Cell index {row, col} under the point, or null outside the grid.
    private int[] cellAt(float x, float y) {
        float cell = cellSize();
        // Negative coordinates are rejected before the cast, because (int) truncates toward zero
        // and would map -0.5 to cell 0. A cell size of 0 happens before layout.
        if (x < 0 || y < 0 || cell <= 0) return null;
        int row = (int) (y / cell), col = (int) (x / cell);
        // Points past the grid's right or bottom edge give null, and so does the strip left over
        // in a non-square view.
        return row < grid.length && col < grid.length ? new int[]{row, col} : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a grid, no touch is consumed.
        if (grid == null) return false;
        int[] cell = cellAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the grid starts no drag. Returning false means the rest of this
                // gesture is not delivered to the view.
                if (cell == null) return false;
                startRow = endRow = cell[0];
                startCol = endCol = cell[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Moves and lifts with no drag started are left to other handlers.
                if (startRow < 0) return false;
                // Only cells on the start's row, column or diagonal move the end. Otherwise the
                // end stays at the last straight cell, so the selection is always straight.
                if (cell != null && isStraight(cell[0] - startRow, cell[1] - startCol)) {
                    endRow = cell[0];
                    endCol = cell[1];
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The letters are read before startRow is reset, because selectedLetters uses
                    // the start fields. The listener then runs with the drag already cleared.
                    String letters = selectedLetters();
                    startRow = -1;
                    if (listener != null) listener.onWordSelected(letters);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the drag without reporting any letters.
                startRow = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static boolean isStraight(int dr, int dc) {
        // For example, (2, -2) is diagonal and (0, 3) is along a row, so both are true; (2, 1) is
        // false. (0, 0) is true, which allows a one-cell selection.
        return dr == 0 || dc == 0 || Math.abs(dr) == Math.abs(dc);
    }

    private String selectedLetters() {
        // Along a straight path the two deltas are equal or one is 0, so the larger one counts the
        // steps, and signum gives each step as -1, 0 or 1. For example, (1, 4) to (4, 1) takes 3
        // steps of (1, -1): (1, 4), (2, 3), (3, 2), (4, 1). When start equals end, the result is
        // one letter.
        int steps = Math.max(Math.abs(endRow - startRow), Math.abs(endCol - startCol));
        int stepRow = Integer.signum(endRow - startRow), stepCol = Integer.signum(endCol - startCol);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i <= steps; i++) letters.append(grid[startRow + stepRow * i][startCol + stepCol * i]);
        return letters.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 320dp side, which resolveSize limits to what the parent allows. The height
        // then asks for the width actually resolved, so the view tends toward a square.
        int side = resolveSize((int) (320 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(side, resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (grid == null) return;
        float cell = cellSize();
        int size = grid.length;
        if (startRow >= 0) {
            // The stroke is 80% of a cell wide and runs between the centres of the start and end
            // cells, drawn before the grid lines and letters so they stay on top.
            dragPaint.setStrokeWidth(cell * 0.8f);
            canvas.drawLine((startCol + 0.5f) * cell, (startRow + 0.5f) * cell,
                    (endCol + 0.5f) * cell, (endRow + 0.5f) * cell, dragPaint);
        }
        // size + 1 lines in each direction, so the outer border is drawn too.
        for (int i = 0; i <= size; i++) {
            canvas.drawLine(0, i * cell, size * cell, i * cell, linePaint);
            canvas.drawLine(i * cell, 0, i * cell, size * cell, linePaint);
        }
        textPaint.setTextSize(cell * 0.6f);
        // ascent is negative and descent positive, so half their sum is the distance from the
        // baseline to the middle of the text. Subtracting it centres each letter vertically in its
        // cell.
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int r = 0; r < size; r++) {
            for (int col = 0; col < size; col++) {
                canvas.drawText(String.valueOf(grid[r][col]), (col + 0.5f) * cell, (r + 0.5f) * cell - baseline, textPaint);
            }
        }
    }
}
