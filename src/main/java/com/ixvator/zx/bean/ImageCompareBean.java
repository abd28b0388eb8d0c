/*
 * Three-string holder for a model version, a request id and a score, with getters and setters and
 * nothing else.
 */
package com.ixvator.zx.bean;

public class ImageCompareBean {

    private String faceModelVersion;
    private String requestId;
    /**
     * Score is text, not a number; parse it before any comparison.
     */
    private String score;

    public String getFaceModelVersion() {
        return faceModelVersion;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getScore() {
        return score;
    }

    public void setFaceModelVersion(String faceModelVersion) {
        this.faceModelVersion = faceModelVersion;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
