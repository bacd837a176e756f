package bratevik.wordsearchgame.b;

// The day's task counts of one user.
public class TaskDetailData {

    private String mobile_number, task_date;
    private int task_view1, task_view_done1, task_install1, task_install_done1, task_click1, task_click_done1;
    private int moneyview, moneyclick, moneyinstall;

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setTask_date(String task_date) {
        this.task_date = task_date;
    }

    public int getTask_view1() {
        return task_view1;
    }

    public void setTask_view1(int task_view1) {
        this.task_view1 = task_view1;
    }

    public int getTask_view_done1() {
        return task_view_done1;
    }

    public void setTask_view_done1(int task_view_done1) {
        this.task_view_done1 = task_view_done1;
    }

    public int getTask_install1() {
        return task_install1;
    }

    public void setTask_install1(int task_install1) {
        this.task_install1 = task_install1;
    }

    public int getTask_install_done1() {
        return task_install_done1;
    }

    public void setTask_install_done1(int task_install_done1) {
        this.task_install_done1 = task_install_done1;
    }

    public int getTask_click1() {
        return task_click1;
    }

    public void setTask_click1(int task_click1) {
        this.task_click1 = task_click1;
    }

    public int getTask_click_done1() {
        return task_click_done1;
    }

    public void setTask_click_done1(int task_click_done1) {
        this.task_click_done1 = task_click_done1;
    }

    public void setMoneyview(int moneyview) {
        this.moneyview = moneyview;
    }

    public void setMoneyclick(int moneyclick) {
        this.moneyclick = moneyclick;
    }

    public void setMoneyinstall(int moneyinstall) {
        this.moneyinstall = moneyinstall;
    }
}
