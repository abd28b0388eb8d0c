/*
 * Wraps one boolean, set at construction and changeable later.
 */
package com.ixvator.zx.bean;

//闪屏页完成消息
public class SplashFinishMessage {
    private boolean finish;

    public SplashFinishMessage(boolean finish) {
        this.finish = finish;
    }

    /**
     * Accessor is named getFinish rather than isFinish.
     */
    public boolean getFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
