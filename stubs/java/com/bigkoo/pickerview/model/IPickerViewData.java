// Stand-in for Android-PickerView 3.x: an item that gives its own text to the picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
