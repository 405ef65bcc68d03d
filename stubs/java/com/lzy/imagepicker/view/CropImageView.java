// Stand-in for the com.lzy.imagepicker library: only the crop shape constants the app sets.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
