// Stand-in for the com.lzy.imagepicker library: a picked image, written from the app's callers.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
