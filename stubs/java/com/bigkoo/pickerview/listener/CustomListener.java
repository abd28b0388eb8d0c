// Stand-in for Android-PickerView's CustomListener (com.contrarywind:Android-PickerView, not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the view inflated from the custom layout, to wire up its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
