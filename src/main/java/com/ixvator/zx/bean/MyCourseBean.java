/*
 * Five private string fields and no methods, so no accessors are declared.
 */
package com.ixvator.zx.bean;

public class MyCourseBean {
    private String courseImgUrl;

    private String courseName;
    // 学习进度
    private String learningProgress;
    // 学习时长
    private String learningTime;
    // 学习地点
    private String learnPosition;
}
