/*
 * Receives the array position of the keyword whose span from ViewUtils.clickableKeywords was
 * tapped.
 */
package com.ixvator.zx.util;

public interface IndexClickListener {
    void onIndexClick(int index);
}
