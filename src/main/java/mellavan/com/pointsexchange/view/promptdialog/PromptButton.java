package mellavan.com.pointsexchange.view.promptdialog;

/**
 * A bottom button of the prompt dialog, handed to its PromptButtonListener when tapped.
 */
public class PromptButton {
}
