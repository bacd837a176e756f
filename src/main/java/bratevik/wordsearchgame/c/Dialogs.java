package bratevik.wordsearchgame.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bratevik.wordsearchgame.R;

// The task screen's message dialogs.
public class Dialogs {

    public static void task_CompleteDialog(Activity activity, String msg) {
        final View layout = LayoutInflater.from(activity).inflate(R.layout.completed_dialog_layout, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) layout.findViewById(R.id.txt_title)).setText(msg);
        layout.findViewById(R.id.txt_register_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public static void completeDialog(Activity activity, String msg) {
        task_CompleteDialog(activity, msg);
    }
}
