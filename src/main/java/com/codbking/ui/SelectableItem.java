/*
 * Pairs one value with a ticked flag as plain mutable properties; a new item holds null and starts
 * unticked.
 */
package com.codbking.ui;

/**
 * A row value of MultiSelectDialog with its ticked state.
 */
public class SelectableItem<T> {
    private T value;
    private boolean select;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
