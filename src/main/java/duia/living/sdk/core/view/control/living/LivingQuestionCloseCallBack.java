package duia.living.sdk.core.view.control.living;

/** Told when the question form closes. */
public interface LivingQuestionCloseCallBack {
    void QuestionPostsClose();
}
