/*
 * Handles clicks on the prompt dialogs built by ActionTask, choosing behavior from the buttonIndex
 * given at construction rather than from which button was pressed.
 */
package app.prompt;

import app.core.AppContext;

import android.content.DialogInterface;

import com.cyvebex.tool.Tool;

import common.CallNative;

/**
 * 提示对话框按钮的点击处理, 具体行为由 buttonIndex 决定.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int buttonIndex;

    public DialogButtonListener(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indexes 0 and 2 record the rating as finished before opening the rating page; 1, 3 and 4
        // only dismiss; 5 and 6 pass 0 and 1 to the native callback, and 7 or any other index
        // passes 2, none of these three dismissing.
        switch (buttonIndex) {
            case 0:
                Tool.putBooleanForKey("isEvaluateFinished", true);
                AppContext.openRatingPage();
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                Tool.putBooleanForKey("isEvaluateFinished", true);
                AppContext.openRatingPage();
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                CallNative.nativeDialogCallBack(0);
                return;
            case 6:
                CallNative.nativeDialogCallBack(1);
                return;
            case 7:
            default:
                CallNative.nativeDialogCallBack(2);
                return;
        }
    }
}
