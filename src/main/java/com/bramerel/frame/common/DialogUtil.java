/*
 * Builds and shows AlertDialogs on an Activity. One form is a plain confirm dialog. The other
 * inflates a custom layout with an image, loaded through Picasso, and three text views. Only the
 * image form records its dialog in the shared static currentDialog. isShowing reads that field,
 * and the image form checks it so a second dialog is not stacked on a visible one. The plain form
 * never assigns currentDialog, so isShowing says nothing about it.
 */
package com.bramerel.frame.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import res.ViewIds;
import res.LayoutIds;

public class DialogUtil {

    /**
     * Last dialog built by the image form, shared by every caller; it stays null until that method
     * first runs.
     */
    public static AlertDialog currentDialog;

    /**
     * Returns false before any image dialog exists, otherwise that dialog's live state, so a
     * dismissed dialog reads false while the reference stays set.
     */
    public static boolean isShowing() {
        if (currentDialog != null) {
            return currentDialog.isShowing();
        } else {
            return false;
        }
    }

    public static void showAlertDialog(
        Activity activity,
        String title,
        String content,
        String okText,
        String cancelText,
        boolean canCancel,
        DialogInterface.OnClickListener okListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(okText, okListener);
        // With a null listener the negative button only dismisses the dialog.
        builder.setNegativeButton(cancelText, null);
        // canCancel false blocks dismissal by the back key and by outside taps, leaving the
        // buttons as the only way out.
        builder.setCancelable(canCancel);
        builder.create().show();
    }

    public static void showAlertDialog(
        Activity activity,
        String title,
        String content,
        String firstLine,
        String secondLine,
        String okText,
        String cancelText,
        boolean canCancel,
        String imgUrl,
        DialogInterface.OnClickListener okListener,
        DialogInterface.OnClickListener cancelListener
    ) {
        // A request made while the previous image dialog is still visible is dropped, not queued,
        // and its listeners are never attached.
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setPositiveButton(okText, okListener);
        builder.setNegativeButton(cancelText, cancelListener);
        builder.setCancelable(canCancel);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(LayoutIds.imageDialog, null);
        builder.setView(dialogLayout);
        ImageView dialogImg = dialogLayout.findViewById(ViewIds.image);
        TextView dialogFirstLine = dialogLayout.findViewById(ViewIds.firstLine);
        TextView dialogSecondLine = dialogLayout.findViewById(ViewIds.secondLine);
        TextView dialogContent = dialogLayout.findViewById(ViewIds.content);

        // Picasso loads asynchronously, so the dialog can appear before the image is filled in.
        Picasso.get().load(imgUrl).into(dialogImg);
        dialogFirstLine.setText(firstLine);
        dialogSecondLine.setText(secondLine);
        dialogContent.setText(content);

        // Assigned before show so that isShowing and the guard above already see this dialog.
        currentDialog = builder.create();
        currentDialog.show();
    }
}
