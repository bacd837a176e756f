package bratevik.wordsearchgame;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import bratevik.wordsearchgame.custom.LetterBoard;
import bratevik.wordsearchgame.custom.layout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class EPA_MainActivity extends AppCompatActivity implements View.OnClickListener, LetterBoard.OnWordSelectedListener {

    private static final int GRID_SIZE = 10;
    private static final int WORD_COUNT = 6;

    LetterBoard mLetterBoard;
    FlowLayout mFlowLayout;
    View mLoading;
    TextView mLoadingText;
    View mContentLayout;
    int mGrayColor;

    private Unbinder unbinder;
    private final ArrayList<String> words = new ArrayList<>();
    private final ArrayList<TextView> wordViews = new ArrayList<>();
    private final HashSet<String> foundWords = new HashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = new EPA_MainActivity_ViewBinding(this);

        mLetterBoard.setOnWordSelectedListener(this);
        findViewById(R.id.btn_task).setOnClickListener(this);
        findViewById(R.id.btn_news).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        findViewById(R.id.btn_group).setOnClickListener(this);
        newPuzzle();
    }

    private void newPuzzle() {
        mLoadingText.setText("Making puzzle...");
        mLoading.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        new PuzzleTask(getResources().getStringArray(R.array.words)).execute();
    }

    private void showPuzzle(List<String> puzzleWords, char[][] grid) {
        words.clear();
        wordViews.clear();
        foundWords.clear();
        mFlowLayout.removeAllViews();
        for (String word : puzzleWords) {
            TextView txt_word = new TextView(this);
            txt_word.setText(word);
            txt_word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txt_word.setTextColor(ContextCompat.getColor(this, R.color.black));
            mFlowLayout.addView(txt_word);
            words.add(word);
            wordViews.add(txt_word);
        }
        mLetterBoard.setGrid(grid);
        mLoading.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWordSelected(String letters) {
        String reversed = new StringBuilder(letters).reverse().toString();
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            if (!foundWords.contains(word) && (word.equals(letters) || word.equals(reversed))) {
                foundWords.add(word);
                wordViews.get(i).setTextColor(mGrayColor);
                if (foundWords.size() == words.size()) newPuzzle();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_task:
                startActivity(new Intent(this, EPA_SpinMainActivity.class));
                break;
            case R.id.btn_news:
                startActivity(new Intent(this, EPA_NewsActivity.class));
                break;
            case R.id.btn_history:
                startActivity(new Intent(this, EPA_HistoryActivity.class));
                break;
            case R.id.btn_group:
                startActivity(new Intent(this, EPA_GroupActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    class PuzzleTask extends AsyncTask<Void, Void, char[][]> {
        private final String[] allWords;
        private final ArrayList<String> puzzleWords = new ArrayList<>();

        PuzzleTask(String[] allWords) {
            this.allWords = allWords;
        }

        @Override
        protected char[][] doInBackground(Void... params) {
            Random random = new Random();
            ArrayList<String> candidates = new ArrayList<>();
            for (String word : allWords) {
                String candidate = word.trim().toUpperCase();
                if (candidate.length() > 0 && candidate.length() <= GRID_SIZE) candidates.add(candidate);
            }
            Collections.shuffle(candidates, random);
            puzzleWords.addAll(candidates.subList(0, Math.min(WORD_COUNT, candidates.size())));
            return LetterBoard.generate(puzzleWords, GRID_SIZE, random);
        }

        @Override
        protected void onPostExecute(char[][] grid) {
            super.onPostExecute(grid);
            if (mLetterBoard != null) showPuzzle(puzzleWords, grid);
        }
    }
}
