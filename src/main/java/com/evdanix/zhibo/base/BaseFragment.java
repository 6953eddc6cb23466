package com.evdanix.zhibo.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/** The live pages' fragment: a lifecycle provider, so that their requests end with it. */
public class BaseFragment extends RxFragment {
}
