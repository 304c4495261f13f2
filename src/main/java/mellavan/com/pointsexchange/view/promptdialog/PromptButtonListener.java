package mellavan.com.pointsexchange.view.promptdialog;

/**
 * 底部按钮监听事件
 */
public interface PromptButtonListener {
    /**
     * 监听按钮点击事件
     */
    void onClick(PromptButton button);
}
