/*
 * Stand-in for the ShowcaseView library, which no registry serves: an overlay on the activity that
 * dims it, marks the target view with a frame and shows a title, a text and a button. hide()
 * removes it. Of ConfigOptions it honours block; the other options are kept and not used.
 */
package com.espian.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espian.showcaseview.targets.ViewTarget;

public class ShowcaseView extends FrameLayout {

    public static class ConfigOptions {
        public boolean block = true;
        public boolean hideOnClickOutside = false;
        public int shotType;
        public int showcaseId;
        public int fadeInDuration;
        public int fadeOutDuration;
        public boolean centerText;
    }

    private final Paint mFrame = new Paint();
    private final TextView mTitle;
    private final TextView mText;
    private final Button mButton;
    private ViewTarget mTarget;

    private ShowcaseView(Context context, ConfigOptions options) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xB0000000);
        setClickable(options.block);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(6);
        mFrame.setColor(Color.YELLOW);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(22);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mButton = new Button(context);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        box.addView(mTitle);
        box.addView(mText);
        box.addView(mButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public static ShowcaseView insertShowcaseView(ViewTarget target, Activity activity,
            String title, String text, ConfigOptions options) {
        ShowcaseView view = new ShowcaseView(activity, options);
        view.mTarget = target;
        view.setText(title, text);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The animate flag is ignored here: the frame simply moves to the new target on the next draw,
     * whereas the library can animate the showcase's move.
     */
    public void setShowcase(ViewTarget target, boolean animate) {
        mTarget = target;
        invalidate();
    }

    public void setText(String title, String text) {
        mTitle.setText(title);
        mText.setText(text);
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    public void overrideButtonClick(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * The target is marked with a rectangular outline drawn over the dimmed overlay, unlike the
     * library, which cuts a round showcase out of the dimming.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View target = mTarget.getView();
        int[] at = new int[2];
        int[] own = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(own);
        int left = at[0] - own[0];
        int top = at[1] - own[1];
        canvas.drawRect(left, top, left + target.getWidth(), top + target.getHeight(), mFrame);
    }
}
