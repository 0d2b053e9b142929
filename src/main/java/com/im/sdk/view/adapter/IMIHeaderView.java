/*
 * Header description that only supplies the layout resource to inflate.
 */
package com.im.sdk.view.adapter;

public abstract class IMIHeaderView {

    public abstract int getLayoutId();

}
