package com.ixvator.network;

/**
 * 学习记录接口：PDF 课件的学习轨迹与学习时长是 FileApi 的 res/log 调用，由 ResApi 的服务提供，
 * 所以 StudyApi.getInstance()/create(..) 就是 ResApi 的。
 */
public class StudyApi extends ResApi {
}
