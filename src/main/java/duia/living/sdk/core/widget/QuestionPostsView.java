/*
 * Stacks a text field above a close button; a caller registers what a click on the button does.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;

/** The form for a question to the teacher: its text and a close button. */
public class QuestionPostsView extends LinearLayout {
    private final EditText question;
    private final Button close;

    public QuestionPostsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        question = new EditText(context);
        close = new Button(context);
        close.setText("关闭");
        addView(question);
        addView(close);
    }

    public void closeView(final LivingQuestionCloseCallBack callBack) {
        // Replaces any earlier click listener, so only the last callback registered is called, on
        // each click; a null callback fails only when the button is clicked.
        close.setOnClickListener(v -> callBack.QuestionPostsClose());
    }
}
