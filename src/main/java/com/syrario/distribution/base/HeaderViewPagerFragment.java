/*
 * Abstract fragment base whose subclasses serve as HeaderScrollHelper scrollable containers.
 */
package com.syrario.distribution.base;

import android.support.v4.app.Fragment;

import com.lzy.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {

}
