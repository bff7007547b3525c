/*
 * Stand-in for the QuickAction library's popup, which no registry serves: a popup at the anchor
 * view listing the action items with their titles and icons. A click reports the item, then
 * dismisses the popup.
 */
package net.londatiga.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction extends PopupWindow {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final LinearLayout mTrack;
    private final List<ActionItem> mItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener mItemClickListener;

    /**
     * The orientation is the library's layout choice; this stand-in always lays items in a row.
     */
    public QuickAction(Context context, int orientation) {
        super(context);
        mTrack = new LinearLayout(context);
        setContentView(mTrack);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void addActionItem(ActionItem item) {
        final int pos = mItems.size();
        mItems.add(item);

        TextView view = new TextView(mTrack.getContext());
        view.setText(item.getTitle());
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        view.setPadding(16, 8, 16, 8);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, mItems.get(pos).actionId);
                }
                dismiss();
            }
        });
        mTrack.addView(view);
    }

    public ActionItem getActionItem(int index) {
        return mItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
