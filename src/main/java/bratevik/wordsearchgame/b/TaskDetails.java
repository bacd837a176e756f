package bratevik.wordsearchgame.b;

import java.util.ArrayList;

// The day's task counts, as the server last sent them.
public class TaskDetails {

    public static ArrayList<TaskDetailData> arrayList_taskDetailData = new ArrayList<TaskDetailData>();
}
