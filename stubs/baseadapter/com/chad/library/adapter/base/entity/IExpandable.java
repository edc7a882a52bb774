/*
 * Stand-in for the quick-adapter library's IExpandable: written from this app's callers.
 * A row that BaseQuickAdapter.expand/collapse can open: its sub rows follow it in the list while
 * it is expanded.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
