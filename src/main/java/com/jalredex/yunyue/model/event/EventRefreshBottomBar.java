/*
 * Immutable event that carries one string, type, which is set in the constructor and read back
 * with getType.
 */
package com.jalredex.yunyue.model.event;

/**
 * 再次点击当前底部Tab: type 为该Tab页面的类名
 */
public class EventRefreshBottomBar {
    private final String type;

    public EventRefreshBottomBar(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
