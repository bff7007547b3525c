/*
 * Stand-in for the QuickAction library's ActionItem, which no registry serves: an action's id,
 * title and icon, as the fragments use them.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {

    final int actionId;
    private final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }
}
