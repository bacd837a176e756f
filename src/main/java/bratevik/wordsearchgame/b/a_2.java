package bratevik.wordsearchgame.b;

import java.util.ArrayList;

// The day's task counts, as the server last sent them.
public class a_2 {

    public static ArrayList<i> arrayList_taskDetailData = new ArrayList<i>();
}
