/*
 * Plays the word search on the main screen through touch events and checks that generate always
 * hides every word. find searches a grid the way a player would, in all eight directions. drag
 * replays a down, move and up sequence at cell centres, using the same cell size formula as
 * LetterBoard.
 */
package bratevik.wordsearchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import bratevik.wordsearchgame.custom.LetterBoard;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;

// The word search game on the main screen.
public class MainTest extends AppTest {

    // Where a word stands in the grid: row, column and the step to its next letter; null when nowhere.
    static int[] find(char[][] grid, String word) {
        // Scans rows, then columns, then steps, and returns the first match. For example, a step
        // of {0, -1} means the word reads right to left.
        int n = grid.length;
        for (int r = 0; r < n; r++) for (int c = 0; c < n; c++) for (int dr = -1; dr <= 1; dr++) for (int dc = -1; dc <= 1; dc++) {
            int k = 0;
            // The loop test skips the zero step, so k stays 0 there and only an empty word could
            // match.
            while ((dr != 0 || dc != 0) && k < word.length() && r + k * dr >= 0 && r + k * dr < n && c + k * dc >= 0
                    && c + k * dc < n && grid[r + k * dr][c + k * dc] == word.charAt(k)) k++;
            if (k == word.length()) return new int[]{r, c, dr, dc};
        }
        return null;
    }

    static void drag(LetterBoard board, int r0, int c0, int r1, int c1) {
        // Same formula as LetterBoard.cellSize, so the touches land on cell centres.
        float cell = (float) Math.min(board.getWidth(), board.getHeight()) / board.getGrid().length;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (c0 + .5f) * cell, (r0 + .5f) * cell, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (c1 + .5f) * cell, (r1 + .5f) * cell, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (c1 + .5f) * cell, (r1 + .5f) * cell, 0));
    }

    @Test
    public void aDragAcrossAHiddenWordGraysIt() {
        EPA_MainActivity main = Robolectric.buildActivity(EPA_MainActivity.class).setup().get();
        await(() -> main.mContentLayout.getVisibility() == View.VISIBLE);
        TextView word = (TextView) main.mFlowLayout.getChildAt(0);
        int black = word.getCurrentTextColor();
        int[] at = find(main.mLetterBoard.getGrid(), word.getText().toString());
        int last = word.getText().length() - 1;

        // A one-cell drag selects a single letter, and the word's colour must stay unchanged.
        drag(main.mLetterBoard, at[0], at[1], at[0], at[1]);
        assertEquals(black, word.getCurrentTextColor());
        // The last letter is length - 1 steps from the first, so this drag covers the whole word
        // and turns it gray.
        drag(main.mLetterBoard, at[0], at[1], at[0] + last * at[2], at[1] + last * at[3]);
        assertEquals(main.mGrayColor, word.getCurrentTextColor());

        // The task button must open the task screen.
        main.findViewById(R.id.btn_task).performClick();
        next(EPA_SpinMainActivity.class);
    }

    @Test
    public void everyWordStandsInTheGrid() {
        // The first eight words from the resource on a 10 by 10 grid. Fixed seeds 0 to 19 try
        // twenty layouts, and the same seed always rebuilds the same grid, so a failure can be
        // repeated.
        List<String> words = Arrays.asList(app.getResources().getStringArray(R.array.words)).subList(0, 8);
        for (int seed = 0; seed < 20; seed++) {
            char[][] grid = LetterBoard.generate(words, 10, new Random(seed));
            for (String word : words) assertNotNull(word, find(grid, word));
        }
    }
}
