/*
 * Stand-in for com.lzy.widget's HeaderScrollHelper, written from the app's callers: only its
 * nested ScrollableContainer interface, which a header-pager fragment implements.
 */
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
