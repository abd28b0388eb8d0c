/*
 * Holds four learning totals, finished and in-progress course counts and a date total as ints and
 * a time total as a string, each with a getter and setter.
 */
package com.ixvator.zx.bean;

/*
   学习状态信息实体类
 */
public class MyLearnStateBean {

    // 完成课程个数
    private int finishCourseNum;
    // 学习时间
    private int learnDateTotal;
    // 学习时长
    private String learnTimeTotal;
    // 进行中课程数（在学课程数量）
    private int learningCourseNum;

    public int getFinishCourseNum() {
        return finishCourseNum;
    }

    public int getLearnDateTotal() {
        return learnDateTotal;
    }

    /**
     * The time total is a string while the other three totals are ints, so arithmetic on it needs
     * parsing first.
     */
    public String getLearnTimeTotal() {
        return learnTimeTotal;
    }

    public int getLearningCourseNum() {
        return learningCourseNum;
    }

    public void setFinishCourseNum(int finishCourseNum) {
        this.finishCourseNum = finishCourseNum;
    }

    public void setLearnDateTotal(int learnDateTotal) {
        this.learnDateTotal = learnDateTotal;
    }

    public void setLearnTimeTotal(String learnTimeTotal) {
        this.learnTimeTotal = learnTimeTotal;
    }

    public void setLearningCourseNum(int learningCourseNum) {
        this.learningCourseNum = learningCourseNum;
    }
}
