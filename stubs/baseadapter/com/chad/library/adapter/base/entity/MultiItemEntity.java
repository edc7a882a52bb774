/*
 * Stand-in for the quick-adapter library's MultiItemEntity: written from this app's callers.
 * A row of a BaseMultiItemQuickAdapter names its view type here.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
