// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind, not served by any registry).
package com.contrarywind.interfaces;

/**
 * An option item that gives its own text to show in the picker.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
