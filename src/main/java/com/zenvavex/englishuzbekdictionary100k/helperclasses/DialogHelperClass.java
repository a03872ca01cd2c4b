/*
 * Shows a modal dialog where the user edits the comment attached to a dictionary word, prefilled
 * with the word's current comment. Pressing Done copies the typed text into the word object,
 * stores it through the shared DBHelper and puts it into the caller's TextView; pressing cancel
 * only logs. A single instance is created lazily by getInstance and kept until closeInstance
 * clears it.
 */
package com.zenvavex.englishuzbekdictionary100k.helperclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.R;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;

public class DialogHelperClass {
/*
* This is class for making dialogs.
* We need singleton there ! instance = new DialogHelperClass()!!
*
* */

    private static DialogHelperClass instance;

    private DialogHelperClass(){
    }

    /**
     * Creates the instance on first use and then returns that same object on every later call
     * until closeInstance sets it back to null.
     */
    public static DialogHelperClass getInstance(){
        if(instance == null)
            instance = new DialogHelperClass();

        return instance;
    }

    //this is for creating comment dialog; the entered comment is saved and shown in changableTextView
    public void createDialogComment(
            final Activity activity,
            final SampleWord sampleWord,
            final TextView changableTextView
    ){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null parent is passed because the dialog supplies its own container once the view is
        // handed to setView.
        View view= inflater.inflate(R.layout.dialog_for_comment_layout,null);

        final TextView dialogText= view.findViewById(R.id.dialog_text_id);
        // Prefilling lets the user change the existing comment instead of retyping it.
        dialogText.setText(sampleWord.getComment());

        final AlertDialog dialog = builder.setView(view)
                .setTitle("Write you comment")
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("msg","negative button clicked in alert dialog");
                    }
                })
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("msg","positive button clicked in alert dialog");
                        String comment = dialogText.getText().toString();
                        // The word object is updated before insertComment so the database call
                        // receives the new text; the TextView is changed last, after the save has
                        // been made.
                        sampleWord.setComment(comment);
                        DBHelper.getInstance(activity).insertComment(sampleWord);
                        changableTextView.setText(comment);
                    }
                })
                .create();

        // The button colours are set in the show callback because AlertDialog creates its buttons
        // only when shown, so getButton would return null before show().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.alert_button));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.alert_button));
            }
        });
        dialog.show();
    }



    /**
     * Dropping the reference makes the next getInstance build a new instance.
     */
    public static void closeInstance(){
        instance = null;
    }
}
